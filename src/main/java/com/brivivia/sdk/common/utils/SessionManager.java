/*
 * Ends the user's session. logoutAndClose first finishes the tracked activities and dismisses the
 * user center dialog. It then marks the user as logged out with auto-login off in
 * SettingPreferences, clears UserSession, removes the floating view and notifies the registered
 * login listener.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;

public class SessionManager {
    public static SessionManager 
    instance;
    
    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }
    

    public final void closeAllScreens() {
        ActivityHolder.getInstance().finishCurrAllActivities();
        if (null != UserCenterDialog.getInstance()) { //关闭用户中心
            UserCenterDialog.getInstance().dismiss();
        }
    }
    /** 用户注销 **/
    public final void logout() {
        SettingPreferences.getDefaultInstance().setUserLogout(true);
        SettingPreferences.getDefaultInstance().setUserAutoLogin(false);
        UserSession.logout();
        SDKApi.removeFloatView();
        OnLoginListener loginListener = SdkContext.getLoginListener();
        if (loginListener != null) {
            try {
                // A listener exception is printed and swallowed so it cannot abort logout, which
                // has already cleared local state.
                loginListener.onLogout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /** 注销注销并且关闭用户中心 **/
    public void logoutAndClose() {
        closeAllScreens();
        logout();
    }
}
