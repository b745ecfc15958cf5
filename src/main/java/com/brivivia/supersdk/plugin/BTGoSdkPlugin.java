/*
 * Connects BTGoSDK to the AbsSdkPlugin interface. It starts the SDK, gates startup on privacy
 * consent, runs login, payment, role reporting and exit, and forwards Activity lifecycle calls.
 * Role and server values from setGameRoleInfo are cached in fields and reused by pay and exit, so
 * the game should report its role before paying or exiting, or the defaults are sent. Login
 * results reach the game through setCurrentUser and notifyLoginSuccess, and payment outcomes
 * through the notifyPay methods.
 */
package com.brivivia.supersdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

/**
 * 自定义SDK管理类
 */
public class BTGoSdkPlugin extends AbsSdkPlugin {

    /**
     * Built only in onUSDKInit; login reuses it to init the SDK when onUSDKInit has not run.
     */
    private SdkParams sdkConfig;
    /**
     * Set by either init path; exit uses it to choose between the base exit dialog and
     * BTGoSDK.exitSdk.
     */
    private boolean isInited;
    /**
     * Defaults sent by pay and exit until onEnterGame replaces them: "1" for server id, level and
     * name, and empty for role id and name.
     */
    private String serverId = "1";
    private String roleLevel = "1";
    private String roleId = "";
    private String roleName = "";
    private String serverName = "1";

    public BTGoSdkPlugin(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onUSDKInit() {
        // App id, key and orientation come from the base plugin's configuration and are copied
        // into SdkParams before init.
        sdkConfig = new SdkParams();
        sdkConfig.setAppId(getAppId());
        sdkConfig.setAppKey(getAppKey());
        sdkConfig.setOrientation(getOrientation());

        BTGoSDK.init(mContext, sdkConfig);
        isInited = true;
    }

    @Override
    public void showPrivacyDialog(final Activity activity, final OnPrivacyListener listener) {
        // When consent is already stored, the dialog is skipped and the listener is told to
        // proceed at once.
        if (getHasConfirmPrivacyPolicy()) {
            if (listener != null) {
                listener.onAgree();
            }
        } else {
            BTGoSDK.showPrivacyDialog(activity, new com.brivivia.sdk.api.OnPrivacyListener() {

                @Override
                public void onDisAgree() {
                    // Refusal ends the app: every activity is finished and the process killed, so
                    // the game's listener is never called.
                    finishAllActivitys();
                    killProcess();
                }

                @Override
                public void onAgree() {
                    // Stored before notifying, so later calls take the skip branch above.
                    setHasConfirmPrivacyPolicy(true);
                    if (listener != null) {
                        listener.onAgree();
                    }
                }
            });
        }
    }

    @Override
    public void login(final Activity activity) {
        // This guard lets login work even when onUSDKInit was not called first; isInited prevents
        // a second init.
        if (!isInited) {
            BTGoSDK.init(activity, sdkConfig);
            isInited = true;
        }

        BTGoSDK.login(activity, new OnLoginListener() {

            @Override
            public void onLoginSuccess(String userId, String accessToken) {
                Log.i("chudiansdk", "SDK登录成功，userid=" + userId);

                String gameInfo = BTGoSDK.getPromotionGameInfo();
                Log.i("chudiansdk", "promotionGameInfo = " + gameInfo);
                setPromotionGameInfo(gameInfo);

                UserInfo userInfo = new UserInfo(userId, accessToken);
                userInfo.setBirthDate(BTGoSDK.getBirthDate());
                // Verification state maps to 1 when verified and 0 otherwise.
                userInfo.setIdentityVerify(BTGoSDK.isIdentityVerify() ? 1 : 0);

                setCurrentUser(userInfo); // 登录成功设置当前用户
                notifyLoginSuccess(userInfo); // 回传数据给游戏

                // Posted with runOnUiThread so the float view is added on the UI thread, after the
                // game has been told of the login.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        BTGoSDK.showFloatView(activity);
                    }
                });
            }

            @Override
            public void onSwitchAccount(String userId, String accessToken) {
                Log.i("chudiansdk", "onSwitchAccount--" + userId);
                // A registered state-change callback gets the new account; without one, the app is
                // restarted with mContext.
                if (getStateChangeCallback() != null) {
                    getStateChangeCallback().onSwitchAccount(userId, accessToken);
                } else {
                    restartApp(mContext);
                }
            }

            @Override
            public void onLogout() {
                Log.i("chudiansdk", "onLogout--");
                if (getStateChangeCallback() != null) {
                    getStateChangeCallback().onLogout();
                } else {
                    restartApp(mContext);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Only the game's callback is notified; BTGoSDK itself is not asked to log out, and
        // nothing happens without a callback.
        if (getStateChangeCallback() != null) {
            getStateChangeCallback().onLogout();
        }
    }

    @Override
    public void pay(Activity activity, PayInfoBean payParams) {
        // The amount is the bean's price with a fixed quantity of 1. Role and server fields come
        // from the cache filled by onEnterGame, and ext1 is passed as the extension data.
        PayInfo payInfo = new PayInfo();
        payInfo.setMoney(payParams.getPrice());
        payInfo.setBuyNum(1);
        payInfo.setOrderId(payParams.getOrderId());
        payInfo.setRoleId(roleId);
        payInfo.setRoleName(roleName);
        payInfo.setRoleLevel(roleLevel);
        payInfo.setServerId(serverId);
        payInfo.setServerName(serverName);
        payInfo.setExt(payParams.getExt1());
        BTGoSDK.pay(activity, payInfo, new OnPayListener() {

            @Override
            public void onPaySuccess(String orderId) {
                Log.i("chudiansdk", "支付成功(订单号=" + orderId + ")");
                notifyPaySuccess(); // 通知支付成功
            }

            @Override
            public void onPayFailed(String errorMsg) {
                Log.i("chudiansdk", "支付失败, errorMsg=" + errorMsg);
                notifyPayFailed(errorMsg); // 通知支付失败
            }

            @Override
            public void onPayCancel() {
                Log.i("chudiansdk", "支付取消");
                notifyPayCancel(); // 通知取消支付
            }
        });
    }

    @Override
    public void setGameRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole) {
        // isCreateRole is ignored, so creating a role and entering with one are reported the same
        // way.
        onEnterGame(roleInfo);
    }

    public void onEnterGame(RoleInfoBean gameRole) {
        // An exception from either getter is swallowed and the previous cached value is kept.
        try {
            serverId = gameRole.getServerId();

        } catch (Exception e) {

        }
        try {
            roleLevel = gameRole.getRoleLevel();
        } catch (Exception e) {

        }

        // Empty fields keep earlier values, and an empty role name falls back to the role id when
        // no name was ever cached. Example: a first call with id "1001" and no name gives roleName
        // "1001". serverName starts as "1", so an empty server name keeps "1" even when serverId
        // is "7".
        roleId = TextUtils.isEmpty(gameRole.getRoleId()) ? roleId : gameRole.getRoleId();
        roleName = TextUtils.isEmpty(gameRole.getRoleName()) ?
                (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameRole.getRoleName();
        serverName = TextUtils.isEmpty(gameRole.getServerName()) ?
                (TextUtils.isEmpty(serverName) ? (serverId + "") : serverName) : gameRole.getServerName();

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        // The merged values, not the raw bean, are reported to BTGoSDK and stay cached for pay and
        // exit.
        BTGoSDK.reportRoleInfo(roleInfo);
    }

    @Override
    public void exit(Activity activity, RoleInfoBean roleInfo) {
        // Before init, the base plugin's own exit dialog is used; after it, BTGoSDK.exitSdk gets
        // the cached role data, not the roleInfo argument.
        if (!isInited) {
            showExitDialog(activity);
        } else {
            RoleInfo data = new RoleInfo();
            data.setRoleId(roleId);
            data.setRoleName(roleName);
            data.setRoleLevel(roleLevel);
            data.setServerId(serverId);
            data.setServerName(serverName);

            BTGoSDK.exitSdk(activity, data);
        }
    }

    /**
     * Each lifecycle hook runs the base implementation first, then the matching BTGoSDK call.
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        BTGoSDK.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        BTGoSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        BTGoSDK.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        BTGoSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        BTGoSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        BTGoSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        BTGoSDK.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        BTGoSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        BTGoSDK.onNewIntent(activity, intent);
    }

}
