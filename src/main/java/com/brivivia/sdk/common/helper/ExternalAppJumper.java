/*
 * Sends the player from the game into a separately installed companion app, or offers to download
 * it when that app is missing. jumpToGameApp picks the first installed package named in the global
 * OtherConfigInfo, serializes the jump request to JSON, checks the target's version code, and then
 * calls launchExternalEntry. launchExternalEntry starts a fixed activity in that package, passing
 * the current user session and the jump data, and falls back to SdkCommonUtils.launchAppWithData
 * if the start throws. When neither package is installed, a dialog offers the download URL from
 * the global BtgoAppInfo, or a toast appears if there is none.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.statistic.thinking.event.PageNames;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.util.Objects;

/**
 * 跳转其他APP
 */
public class ExternalAppJumper {


    // 唤醒APP跳转实现
    public static void jumpToGameApp(JumpInfo jumpInfo) {
        // Prefers the holder's current activity and falls back to SdkContext. With neither, the
        // jump is dropped without feedback, because both the dialog and startActivity need an
        // activity.
        Activity context = ActivityHolder.getInstance().getCurrentActivity();
        if(context == null){
            context = SdkContext.getCurrentActivity();
        }
        if(context == null){
            return;
        }
        OtherConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        BtgoAppInfo info = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        // Without an OtherConfigInfo the method does nothing at all, not even a toast.
        if(config != null){
            //跳转到指定APP
            //先检查是否安装
            String targetPackageName = null;
            // The user package name is checked first, so when both packages are installed it wins
            // over getAppPackageName.
            if(SdkCommonUtils.isPackageInstalled(config.getAppPackageNameUser())){
                targetPackageName = config.getAppPackageNameUser();
            }else if(SdkCommonUtils.isPackageInstalled(config.getAppPackageName())){
                targetPackageName = config.getAppPackageName();
            }

            String jumpData = null;
            try {
                // Only a positive type is forwarded; a null jumpInfo or type 0 is sent as the JSON
                // literal null. The copy moves localToAppSource into localSource and clears
                // localToAppSource, so the caller's own JumpInfo stays unchanged.
                if (jumpInfo != null && jumpInfo.getType() > 0) {
                    JumpInfo newJump = jumpInfo.copy();
                    newJump.setLocalSource(newJump.getLocalToAppSource());
                    newJump.setLocalToAppSource(null);
                    jumpData = new Gson().toJson(newJump);
                } else {
                    jumpData = new Gson().toJson(JsonNull.INSTANCE);
                }
            } catch (Exception e) {
            }
            // targetPackageName is still null when neither candidate is installed, and that sends
            // control to the download branch.
            if(!TextUtils.isEmpty(targetPackageName)){
                //判断版本是否过低，看需要跳转到指定页面需要的最低版本
                if(isVersionAtLeast(context,targetPackageName,2600)){
                    launchExternalEntry(context,targetPackageName,jumpData);
                }else{
                    ToastHelper.show("盒子APP版本过低，请打开游戏盒子进行升级");
                }
            }else{
                //提示用户下载对应APP
                if(info != null){
                    // The dialog is only built when a BtgoAppInfo exists, because the confirm
                    // button needs its download URL.
                    TextMessageDialog dialog = new TextMessageDialog(context, "该功能需前往APP内进行操作，是否下载并安装APP");
                    dialog.setCancelText("取消");
                    dialog.setConfirmButton("下载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SdkCommonUtils.openUriString(info.getDownloadUrl());
                            // The listener reads jumpInfo and info from the enclosing call, so the
                            // tracked page path is built at click time from the original
                            // jumpInfo's localSource.
                            EventTracker.trackDownloadBoxApp(PageNames.buildPath(jumpInfo == null ? null : jumpInfo.getLocalSource(),"下载弹窗"));
                        }
                    });
                    dialog.show();
                }else{
                    ToastHelper.show("功能暂未开放");
                }
            }
        }
    }
    /**
     * 启动外部应用的入口
     */
    public static void launchExternalEntry(Activity context, String targetPackageName, String jumpData) {
        if (context == null) {
            return;
        }
        // This is an explicit component, so the receiving package must contain this exact activity
        // class. If it does not, startActivity throws and the catch below takes over.
        Intent intent = new Intent();
        intent.setClassName(targetPackageName, "com.brivivia.android.ui.activity.ExternalEntryActivity");
        intent.putExtra("origin","sdk");

        // The extras are read at call time: the game's app id, this app's own package name, and
        // the user's name, id and token alongside jumpData.
        intent.putExtra("gameAppId", SdkContext.getAppId());
        intent.putExtra("sdkVersionCode", 3141);
        // requireNonNull throws NullPointerException when the self package info is null, and this
        // happens before any start attempt.
        intent.putExtra("packageName", Objects.requireNonNull(DeviceChannelUtils.getSelfPackageInfo(context)).packageName);
        intent.putExtra("userName", UserSession.getUserName());
        intent.putExtra("userId", UserSession.getUserId());
        intent.putExtra("token", UserSession.getToken());
        intent.putExtra("jumpData", jumpData);
        // NEW_TASK opens the other app in its own task instead of stacking it on the game's
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtil.d("sdkJumper","userName="+ UserSession.getUserName());
        LogUtil.d("sdkJumper","userId="+UserSession.getUserId());
        // Only whether a token exists is logged, as "***" or an empty string.
        LogUtil.d("sdkJumper","token="+(TextUtils.isEmpty(UserSession.getToken()) ? "" : "***"));
        //跳转到盒子
        try{
            LogUtil.d("sdkJumper,startActivity in");
            context.startActivity(intent);
            LogUtil.d("sdkJumper,startActivity == ok == ");
        }catch (Exception e){
            // Any start failure, such as a missing component, falls back to launching the
            // package's default entry with the same jumpData.
            LogUtil.d("sdkJumper,ex="+e.getMessage());
            //启动默认入口
            SdkCommonUtils.launchAppWithData(context, targetPackageName, jumpData);
        }
    }
    /**
     * Reads the installed version code, using the long version code from Android P on and the int
     * field before that. The comparison is >=, so for example 2600 passes a minimum of 2600.
     */
    public static boolean isVersionAtLeast(Context context, String packageName, int minimumVersionCode) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode() >= minimumVersionCode;
            } else {
                return packageInfo.versionCode >= minimumVersionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

}
