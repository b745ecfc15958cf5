/*
 * Feeds the user screen from four sources. These are a user info request that also logs the
 * session in, an account status request, a service entrance request, and a mine-messages load. The
 * mine-messages result arrives on the bus under BUS_GET_MINE_MSG, which the constructor registers.
 * onCreate and the GET_MINE_INFO broadcast run all four through refreshAll, while
 * USER_INFO_CHANGED refreshes only the view and the account status. Each TaskRunner callback
 * checks SdkCommonUtils.isAlive before touching the view.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.loader.MineMessageLoader;
import com.brivivia.sdk.data.remote.task.ServerEntranceTask;
import com.brivivia.sdk.data.remote.task.UserInfoTask;
import com.brivivia.sdk.data.remote.task.UserStatusTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoPresenter extends BaseWorkerPresenter<UserInfoPresenter.UserInfoView> {

    public interface UserInfoView {
        void onUserInfoUpdated();

        void onAccountLoaded(UserStatusTask userStatusTask);

        void onVipInfoLoaded(ServerEntranceTask serverEntranceTask);

        void onMineMsgLoaded(List<MineMsgInfo> mineMsgInfoList);

        void showLoading();
    }

    public UserInfoPresenter(UserInfoView view) {
        super(view);
        MyNetBus.register(this, "BUS_GET_MINE_MSG");
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            // A change refreshes only the view and the account status; the full refreshAll is kept
            // for GET_MINE_INFO.
            mView.onUserInfoUpdated();
            loadAccountInfo();
        } else if (TextUtils.equals(intent.getAction(), SDKActions.GET_MINE_INFO)) {
            refreshAll();
        }
    }

    @Override
    public void onBusCall(String name, Object... args) {
        super.onBusCall(name, args);
        // The name must match and the first argument must be a List. Its elements are cast
        // unchecked to MineMsgInfo, so a wrong element type only surfaces when the view reads
        // them.
        if ("BUS_GET_MINE_MSG".equals(name) && args != null && args.length > 0 && args[0] instanceof List) {
            try {
                List<MineMsgInfo> mineMsgInfoList = (List<MineMsgInfo>) args[0];
                if (mView != null) {
                    mView.onMineMsgLoaded(mineMsgInfoList);
                }
            } catch (Exception e) {
                // Exceptions from the view callback are caught and printed, so they do not
                // propagate out of onBusCall.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 刷新数据
        refreshAll();
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
        actions.add(SDKActions.GET_MINE_INFO);
    }

    /**
     * 加载账户信息
     */
    public void loadAccountInfo() {
        // showLoading runs before the request. The view gets the status task whether or not it
        // succeeded, so onAccountLoaded must handle failure itself.
        mView.showLoading();

        TaskRunner.runTask(new TaskRunner.Task<UserStatusTask>() {
            @Override
            public UserStatusTask call() {
                return new UserStatusTask().requestStatus();
            }
        }, new TaskRunner.Callback<UserStatusTask>() {
            @Override
            public void onResult(UserStatusTask result) {
                if (SdkCommonUtils.isAlive(mView)) {
                    mView.onAccountLoaded(result);
                }
            }
        });
    }

    /**
     * 请求我的消息
     */
    public final void requestMineMsg() {
        // Uses the same bus name that the constructor registered and that onBusCall checks.
        MineMessageLoader.loadMineMessages("BUS_GET_MINE_MSG");
    }

    public void loadUserInfo() {
        // 加载用户信息
        TaskRunner.runTask(new TaskRunner.Task<UserInfoTask>() {
            @Override
            public UserInfoTask call() {
                return new UserInfoTask().requestUserInfo();
            }
        }, new TaskRunner.Callback<UserInfoTask>() {
            @Override
            public void onResult(UserInfoTask result) {
                UserInfo userInfo = result.getUserInfo();
                // The session is updated whether or not the view is alive; only the view refresh
                // waits on isAlive. A null UserInfo changes nothing.
                if (userInfo != null) {
                    UserSession.login(userInfo);
                    if (SdkCommonUtils.isAlive(mView)) {
                        mView.onUserInfoUpdated();
                    }
                }
            }
        });
    }

    /**
     * 加载服务入口数据
     */
    public void loadVipInfo() {
        TaskRunner.runTask(new TaskRunner.Task<ServerEntranceTask>() {

            @Override
            public ServerEntranceTask call() {
                return new ServerEntranceTask().requestServerEntrance();
            }
        }, new TaskRunner.Callback<ServerEntranceTask>() {

            @Override
            public void onResult(ServerEntranceTask result) {
                // A failed or null result is dropped silently, which leaves the view's current
                // entries in place.
                if (result != null && result.isSuccess() && SdkCommonUtils.isAlive(mView)) {
                    mView.onVipInfoLoaded(result);
                }
            }
        });
    }

    public void refreshAll() {
        // The four loads are started in this order but report back independently, each through its
        // own callback or the bus.
        loadUserInfo();

        loadAccountInfo();

        loadVipInfo();

        requestMineMsg();
    }
}
