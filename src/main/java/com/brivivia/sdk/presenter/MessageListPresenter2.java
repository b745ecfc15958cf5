/*
 * Presents the paged message list and the system-message header state. Pages are requested from
 * MessageLoader ten at a time, and the list refreshes on login and logout broadcasts. The
 * constructor registers this presenter on MyNetBus under the header name. onBusCall reloads the
 * header on load or refresh callbacks and turns that name's payload into a toast or a
 * showSysMsgState call.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.SysMsgStateInfo;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.data.loader.MessageLoader;

import java.util.ArrayList;

public class MessageListPresenter2 extends BaseListPresenter<MessageListPresenter2.MessageListView, MessageInfo> {

    public MessageListPresenter2(MessageListView view) {
        super(view);
        // 注册系统消息监听
        MyNetBus.registerUI(this, "BUS_GET_PERSONAL_MSG_HEADER");
    }

    @Override
    public void requestPage(String flag, int requestCause, String cursorArg) {
        // Each page asks for 10 messages of MessageLoader.messageType, continuing from cursorArg.
        MessageLoader.loadMessages(flag, MessageLoader.messageType, requestCause, cursorArg, 10);
    }

    public final void reloadMessages() {
        // The last system-message time saved in SettingPreferences is sent with the header
        // request.
        long lastUpdateTime = SettingPreferences.getDefaultInstance().getSystemMsgLastTime();
        MessageLoader.loadPersonalMessageHeader(lastUpdateTime);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, action)
                || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, action)) {
            refresh();
        }
    }

    @Override
    public void onBusCall(String methodName, Object... params) {
        super.onBusCall(methodName, params);
        // After the base handling, a load callback reloads the header only when its second
        // argument is the Integer 1. A refresh callback always reloads it.
        if (loadTarget.equals(methodName)) {
            if (params != null && params.length > 1) {
                Object obj = params[1];
                if (obj instanceof Integer) {
                    if ((Integer) obj == 1) {
                        reloadMessages();
                    }
                }
            }
        } else if (refreshTarget.equals(methodName)) {
            reloadMessages();
        }
        if ("BUS_GET_PERSONAL_MSG_HEADER".equals(methodName)) {
            // A String payload is toasted and a SysMsgStateInfo is shown. A null payload clears
            // the state through showSysMsgState(null), and any other type is ignored.
            if (params != null && params.length > 0) {
                Object obj = params[0];
                if (obj instanceof String) {
                    showToast((String) obj);
                } else if (obj instanceof SysMsgStateInfo) {
                    mView.showSysMsgState((SysMsgStateInfo) obj);
                }
                if (obj == null) {
                    mView.showSysMsgState(null);
                }
            }
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        // The two actions added here are the ones handleBroadcast checks before calling refresh.
        super.setupActions(actions);
        actions.add(SDKActions.LOGIN_SUCCESS);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }

    public interface MessageListView extends BaseListPresenter.BaseListView<MessageInfo> {

        /**
         * 显示系统消息状态
         */
        void showSysMsgState(SysMsgStateInfo data);
    }
}
