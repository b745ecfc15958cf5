/*
 * An authorization dialog with one login button, an SDK version line and a licence link. Tapping
 * the button asks EventReporter to open an auth activity. The outcome comes back as a broadcast,
 * received by a receiver registered in show and unregistered in dismiss. A broadcast is ignored
 * unless its packageName extra equals this app's package. A stored session then yields
 * onAuthSuccess(null), a parsable userInfo extra yields onAuthSuccess with that user, and anything
 * else yields onAuthFailed. clickPending blocks repeat taps for three seconds.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.FloatWindow;
import com.brivivia.sdk.common.core.SdkCallbacks;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.data.remote.ApiConfig;

/**
 * 授权弹窗
 */
public class AuthorizeDialog extends FloatWindow implements View.OnClickListener {

    /**
     * onLoginRequired fires when the auth activity could not be opened. onAuthSuccess receives
     * null for a stored session or the parsed user, and onAuthFailed covers every other outcome
     * for this package.
     */
    public interface AuthorizeDialogListener {
        void onLoginRequired();


        void onAuthSuccess(UserInfo userInfo);


        void onAuthFailed();
    }

    /**
     * Set once in initData from the stored user and not refreshed while the dialog exists.
     */
    public boolean isLoggedIn;

    public TextView confirmButton;
    public TextView versionText;
    public TextView licenseText;
    public String defaultText;
    public String loggedInText;


    public AuthorizeDialogListener callback;
    public BaseBroadcastReceiver authReceiver;

    /**
     * Locks the login button. It is true from a tap until the three-second reset, and is also set
     * when a broadcast delivers a user.
     */
    public boolean clickPending;

    public AuthorizeDialog(Context context) {
        super(context);

        // initData runs in the constructor, before onCreate builds the views, so the texts and
        // isLoggedIn are ready before any click or broadcast.
        initData(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void show() {
        super.show();

        // The null check keeps a single receiver across repeated show calls. dismiss clears the
        // field so the next show registers again.
        if (authReceiver == null) {
            authReceiver = new BaseBroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (TextUtils.equals("btgocom.brivivia.android.ACTION_AUTH_RESULT", intent.getAction())) {
                        PackageInfo packageInfo = DeviceChannelUtils.getSelfPackageInfo(SdkContext.getAppContext());
                        // Missing package info leaves an empty name, which matches only an empty
                        // packageName extra.
                        String currentPackageName = packageInfo == null ? "" : packageInfo.packageName;
                        //该次授权是否属于本应用授权
                        boolean isAuthCurrentPackage = intent.hasExtra("packageName")
                                && TextUtils.equals(currentPackageName, intent.getStringExtra("packageName"));

                        // Results for another package are dropped without any callback.
                        if (isAuthCurrentPackage) {
                            // With a stored session the broadcast's contents are not read, and
                            // success is reported with a null user.
                            if (isLoggedIn && callback != null) {
                                callback.onAuthSuccess(null);
                            } else {
                                if (intent.hasExtra("userInfo")) {
                                    UserInfo currentUserInfo = UserInfo.fromJsonObject(intent.getStringExtra("userInfo"));
                                    if (currentUserInfo != null && callback != null) {
                                        // The button switches to the loading text and stays
                                        // locked, though a pending reset from an earlier click may
                                        // later restore the default text.
                                        if (confirmButton != null) {
                                            confirmButton.setText(loggedInText);
                                            clickPending = true;
                                        }
                                        callback.onAuthSuccess(currentUserInfo);
                                        // Returning here skips the failure branch below.
                                        return;
                                    }
                                }
                                // Reached when the userInfo extra is missing, fails to parse, or
                                // no callback is set, and also when a logged-in session has no
                                // callback.
                                if (callback != null) {
                                    callback.onAuthFailed();
                                }
                            }

                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("btgocom.brivivia.android.ACTION_AUTH_RESULT");
            BroadcastUtil.registerSysReceiver(authReceiver, filter);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Unregisters and nulls the field, so each registration made in show is paired with
        // exactly one unregistration.
        if (authReceiver != null) {
            BroadcastUtil.unregisterSysReceiver(authReceiver);
            authReceiver = null;
        }
    }

    public final void initViews() {
        confirmButton = (TextView) findViewById(ResourceLookup.Id.ppxTvLogin);
        confirmButton.setOnClickListener(this);

        versionText = (TextView) findViewById(ResourceLookup.Id.ppxTvSdkVersion);
        // Joins a localized label with the version string shown here.
        versionText.setText(SdkContext.getAppContext().getString(ResourceLookup.StringRes.ppxVersionInfoColon)
                + "3.1.41");

        licenseText = (TextView) findViewById(ResourceLookup.Id.ppxTvRegisterLicence);
        licenseText.setOnClickListener(this);
    }

    public void setCallback(AuthorizeDialogListener callback) {
        this.callback = callback;
    }


    @Override
    public int getContentLayoutRes() {
        return ResourceLookup.Layout.ppxDialogAuth;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    public final void initData(Context context) {
        defaultText = context.getString(ResourceLookup.StringRes.ppxAppAccountFastLogin);
        loggedInText = context.getString(ResourceLookup.StringRes.ppxAppAuthLoading);
        isLoggedIn = UserInfoStore.findUserInPrefs() != null;
        // Matches isCancelableOnTouchOutside returning false: neither an outside tap nor the back
        // key cancels the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setIconsEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.Id.ppxTvLogin) {
            // Taps during the three-second lock are ignored.
            if (clickPending) {
                return;
            }
            clickPending = true;

            // When openAuthActivity returns false, the caller is asked to log in. Otherwise the
            // button shows the loading text while the result broadcast is awaited.
            if (!EventReporter.openAuthActivity(isLoggedIn)) {
                if (callback != null) {
                    callback.onLoginRequired();
                }
            } else {
                confirmButton.setText(loggedInText);
            }

            // After 3000 ms the lock clears and the text resets whether or not a broadcast
            // arrived. For example, a tap at 0 s allows the next tap from 3 s on.
            SdkCallbacks.postOnMainDelayed(new Runnable() {

                @Override
                public void run() {
                    clickPending = false;
                    if (confirmButton != null) {
                        confirmButton.setText(defaultText);
                    }
                }
            }, 3000L);
        } else if (v == licenseText) {
            // Every "/?" in the base URL is removed before "/html/license.html" is appended, so a
            // base ending in "/?" produces the base followed directly by "/html/license.html".
            String protocolUrl = ApiConfig.getUnionBaseUrl().replace("/?", "") + "/html/license.html";
            SdkNavigator.startSideWeb(SdkContext.getCurrentActivity(), protocolUrl, "");
        }
    }
}
