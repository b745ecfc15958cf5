/*
 * Keeps the logged-in user and the selected sub-account in process-wide static fields and gives
 * safe read access to them. Logged-out reads return "", 0 or null. login and setCurrentUser
 * replace the user and persist it, and logout clears both fields and broadcasts. Several getters
 * add rules of their own, such as two-decimal text for balances and VIP gating of the icon flag.
 */
package com.brivivia.sdk.common.user;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.LoginHelper;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

import java.text.DecimalFormat;

public class UserSession {

    /**
     * Null means logged out, and isLoggedIn tests only this. Assigning it directly skips the
     * persistence and sub-account reset that setCurrentUser performs.
     */
    public static UserInfo currentUser;

    /**
     * Valid only for the current user. It is cleared when the user ID changes, on logout, and by
     * getSubAccount when no one is logged in.
     */
    public static SubAccountInfo currentSubAccount;

    public static float getWelfareCoin() {
        if (isLoggedIn()) {
            return currentUser.getWelfareCoin();
        }
        return 0;
    }

    public static String getWelfareCoinText() {
        // Always two decimals using default-locale symbols: 12.5f becomes "12.50", and a
        // logged-out state gives "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(getWelfareCoin());
    }


    /**
     * Stores and persists the user before LoginHelper.sendSyncBroadcast runs, so code called from there
     * already sees the new session.
     */
    public static void login(UserInfo userInfo) {
        setCurrentUser(userInfo);
        LoginHelper.sendSyncBroadcast();
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public static boolean isNewUser() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.getIsNewUser() == 1;
    }

    public static String getUserPhone() {
        if (isLoggedIn()) {
            return currentUser.getBindPhoneNum();
        }
        return "";
    }

    public static String getBirthdate() {
        if (isLoggedIn()) {
            return currentUser.getBirthdate();
        }
        return "";
    }

    public static float getBlackCoin() {
        if (isLoggedIn()) {
            return currentUser.getBlackCoin();
        }
        return 0;
    }

    public static String getBlackCoinText() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(getBlackCoin());
    }

    public static float getCoin() {
        if (isLoggedIn()) {
            return currentUser.getCoin();
        }
        return 0;
    }

    public static String getCoinText() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(getCoin());
    }

    public static int getIsAgents() {
        if (isLoggedIn()) {
            return currentUser.getIsAgents();
        }
        return 0;
    }

    public static int getIsIdentityReg() {
        if (isLoggedIn()) {
            return currentUser.getIsIdentityReg();
        }
        return 0;
    }

    public static int getLoginType() {
        if (isLoggedIn()) {
            return currentUser.getLoginType();
        }
        return 0;
    }

    public static String getNickName() {
        if (isLoggedIn()) {
            return currentUser.getNickName();
        }
        return "";
    }

    public static int getShowVipIcon() {
        if (isLoggedIn()) {
            // Non-VIP users always get 0, whatever showVipIcon holds. For example, isVip 0 with
            // showVipIcon 1 returns 0.
            if(currentUser.getIsVip() <= 0){
                return 0;
            }
            return currentUser.getShowVipIcon();
        }
        return 0;
    }

    public static SubAccountInfo getSubAccount() {
        if (isLoggedIn()) {
            return currentSubAccount;
        }
        // Clears any sub-account left from a previous user so it cannot outlive the logout.
        currentSubAccount = null;
        return null;
    }

    public static String getToken() {
        if (isLoggedIn()) {
            return currentUser.getToken();
        }
        return "";
    }

    public static UserInfo getUserInfo() {
        return currentUser;
    }

    public static String getUidToutiao() {
        UserInfo info = getUserInfo();
        if(info != null){
            return info.getUidToutiao();
        }
        return "";
    }

    public static String getUserChannelId() {
        if (isLoggedIn()) {
            return currentUser.getUserChannelId();
        }
        return "";
    }

    public static String getUserHeadUrl() {
        if (isLoggedIn()) {
            return currentUser.getUserHeadUrl();
        }
        return "";
    }

    public static String getUserId() {
        if (isLoggedIn()) {
            return currentUser.getUserId();
        }
        return "";
    }

    public static String getUserDebugInfo() {
        if (isLoggedIn()) {
            StringBuilder builder = new StringBuilder();
            builder.append("userId：").append(getUserId());
            builder.append("\nuserName：").append(getUserName());
            builder.append("\nisNewUser：").append(isNewUser());
            return builder.toString();
        }
        return "未登录";
    }

    public static String getUserName() {
        if (isLoggedIn()) {
            return currentUser.getUserName();
        }
        return "";
    }

    public static int getIsVip() {
        if (isLoggedIn()) {
            return currentUser.getIsVip();
        }
        return 0;
    }

    public static void logout() {
        // Tracking sessions are ended only when not in app mode.
        if (!SdkCommonUtils.getAppMode()) {
            EventTracker.endAllSessions();
        }
        // Both fields are cleared before the broadcast, so receivers already see the logged-out
        // state.
        currentUser = null;
        currentSubAccount = null;
        Intent intent = new Intent(SDKActions.LOGOUT_SUCCESS);
        BroadcastUtil.sendBroadcast(intent);
    }

    public static boolean isRechargeBlockedForMinor() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Blocks only in app mode with youngModState exactly 1, and it shows a toast as a side
            // effect before returning true.
            if (SdkCommonUtils.getAppMode() && userInfo.getYoungModState() == 1) {
                ToastUtil.show("青少年模式下禁止充值");
                return true;
            }
        }
        return false;
    }

    public static void setCurrentUser(UserInfo userInfo) {
        // Keeps the sub-account only when refreshing the same user. For example, IDs "42" then
        // "42" keep it, while "42" then "43", a null user, or no previous user all clear it.
        if (userInfo == null || currentUser == null || !TextUtils.equals(userInfo.getUserId(), currentUser.getUserId())) {
            currentSubAccount = null;
        }
        currentUser = userInfo;
        // Persists after assigning, so a null argument is also passed to the store.
        UserInfoStore.saveUser(userInfo);
    }

    public static void setSubAccount(SubAccountInfo subAccountInfo) {
        // Ignored while logged out, so a sub-account can never be set without a user.
        if (isLoggedIn()) {
            currentSubAccount = subAccountInfo;
        }
    }

    public static String getChannelId() {
        // Returns the APK channel ID as a string whether or not a user is logged in.
        return currentUser != null ? String.valueOf(DeviceChannelUtils.getApkChannelId()) : String.valueOf(DeviceChannelUtils.getApkChannelId());
    }

    public static String getSubAccountName() {
        if (isLoggedIn() && currentSubAccount != null) {
            return currentSubAccount.getName();
        }
        return "";
    }

    public static float getDianquan() {
        if (isLoggedIn()) {
            return currentUser.getDianquan();
        }
        return 0;
    }

    public static String getDianquanText() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(getDianquan());
    }


    public static String getAdChannelIdOrDefault(){
        UserInfo userInfo = getUserInfo();
        // Logged in: the user's ad channel, or "" when it is null. Logged out: the APK channel ID
        // instead.
        return userInfo != null ? (userInfo.getAdChannelId() == null ? "": userInfo.getAdChannelId()) : String.valueOf(DeviceChannelUtils.getApkChannelId());
    }
}
