/*
 * Shows a pushed message as a dialog, built from the PushInfo passed in the "pushinfo" intent
 * extra. onCreate sets up the dialog's button before the base onCreate runs. Type 3 pushes go to
 * UpdateActivity instead. A message is skipped when its id equals the last id stored for its type,
 * unless its show limit is 2. Pressing the button calls handleAction, which stores the id in
 * SettingPreferences. Message type 1 is a forced dialog: the back key is swallowed and the button
 * ends the whole process.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.RealNameAuthPresenter;

public class MessageActivity extends BaseDialogActivity {
    public PushInfo pushInfo;
    public TextView messageTextView;

    @Override
    public View createCustomView() {
        return View.inflate(this, ResourceLookup.Layout.ppxDialogMessage, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // When the intent or the "pushinfo" extra is missing, pushInfo stays null and the
            // activity closes at once.
            pushInfo = (PushInfo) getIntent().getParcelableExtra("pushinfo");
        }
        if (pushInfo == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        setupDialog(pushInfo);
        super.onCreate(savedInstanceState);
        // 推送类型
        final int type = pushInfo.getPushType();
        // 消息id
        final int msgId = pushInfo.getMsgId();
        final int limitMode = pushInfo.getShowLimit();
        // Type 3 hands the same PushInfo to UpdateActivity and closes this dialog without
        // recording any id.
        if (type == 3) {
            Intent intent = new Intent(context, UpdateActivity.class);
            intent.putExtra("pushinfo", pushInfo);
            context.startActivity(intent);
            finish();
            return;
        }
        // limitMode为2时每次都显示
        if(limitMode != 2) {
            //读取该类型的查看记录
            int lastReadId = 0;
            // Types 1 and 2 each keep their own last-read id; any other type is compared against
            // the update-push id slot.
            switch (type) {
                case 1:
                    lastReadId = SettingPreferences.getDefaultInstance().getTextPushMsgId();
                    break;
                case 2:
                    lastReadId = SettingPreferences.getDefaultInstance().getAppPushMsgId();
                    break;
                default:
                    lastReadId = SettingPreferences.getDefaultInstance().getUpdatePushMsgIdValue();
                    break;
            }
            // Example: the stored text id is 7 and a type 1 push arrives with msgId 7 and show
            // limit 1, so the dialog closes unseen; with show limit 2 the check is skipped and it
            // shows.
            if (lastReadId == msgId) {
                finish();
                return;
            }
        }
        messageTextView = findViewById(ResourceLookup.Id.ppxTvDialogMessage);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The content is parsed as HTML, and the LinkMovementMethod set above makes any links in
        // it tappable.
        messageTextView.setText(Html.fromHtml(pushInfo.getContent()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For forced messages the back key is consumed, so the negative button is the only way
            // out.
            if (pushInfo.getMessageType() == 1) {
                // 强制退出弹窗，屏蔽返回键
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public RealNameAuthPresenter initPresenter() {
        return null;
    }

    public final void setupDialog(final PushInfo pushInfo) {
        // 推送类型
        final int type = pushInfo.getPushType();
        // 消息id
        final int msgId = pushInfo.getMsgId();
        // 跳转地址
        final String jumpUrl = pushInfo.getJumpUrl();
        // 消息内容
        final String message = pushInfo.getContent();

        // Type 1: touching outside does not close the dialog, and the button records the id,
        // finishes paused activities and kills the process. Any other type: the button closes the
        // dialog and records the id.
        int messageType = pushInfo.getMessageType();
        if (messageType == 1) {
            // 不可关闭弹窗
            setFinishOnTouchOutside(false);
            // 退出游戏
            setNegativeButton("退出游戏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置本地查看状态对应类型的ID
                    handleAction(type, msgId);

                    finish();
                    // 关闭所有Activity
                    SdkCommonUtils.finishPausedActivities();
                    // 停掉进程
                    Process.killProcess(Process.myPid());
                }
            });
        } else {
            // 我知道了
            setNegativeButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                    // 设置本地查看状态
                    handleAction(type, msgId);
                }
            });
        }
    }

    /**
     * Maps the push type to its own preference slot; types other than 1 to 3 store nothing.
     * Example: type 2 with msgId 15 calls setAppPushMsgId(15), so a later type 2 push with id 15
     * is skipped unless its show limit is 2.
     */
    public final void handleAction(int type, int msgId) {
        // 设置本地查看状态对应类型的ID
        if (type == 1) {
            SettingPreferences.getDefaultInstance().setTextPushMsgId(msgId);
        } else if (type == 2) {
            SettingPreferences.getDefaultInstance().setAppPushMsgId(msgId);
        } else if (type == 3) {
            SettingPreferences.getDefaultInstance().setUpdatePushMsgId(msgId);
        }
    }
}
