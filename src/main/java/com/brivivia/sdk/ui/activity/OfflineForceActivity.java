/*
 * Blocking dialog telling the user they have been forced offline, with the text from the
 * "key_offline_tip" extra rendered as HTML. The static flag offlineShowing is true while it is up
 * and is cleared in finish. The only way out is the confirm button, which turns off auto-login,
 * finishes paused activities and kills the process. The back key is swallowed.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;

/**
 * 标题：强制离线
 */

public class OfflineForceActivity extends BaseDialogActivity implements View.OnClickListener {

    public String offlineTip;

    public TextView tipTextView;
    public Button confirmButton;


    // 离线弹窗是否正在显示
    public static boolean offlineShowing = false;


    @Override
    public View createCustomView() {
        View view = getLayoutInflater().inflate(ResourceLookup.Layout.ppxActivityOfflineForce, null);
        tipTextView = view.findViewById(ResourceLookup.Id.ppxTvTips);
        confirmButton = view.findViewById(ResourceLookup.Id.ppxBtnOffline);
        confirmButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared in finish, so every closing path resets the flag, including the missing-extra
        // case.
        offlineShowing = false;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // The stored auto-login setting is turned off before the process ends.
            SettingPreferences.getDefaultInstance().setUserAutoLogin(false);
            // 关闭所有Activity
            SdkCommonUtils.finishPausedActivities();
            // 停掉进程
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the base dialog has already finished and built no views.
        if (isFinishing()) {
            return;
        }
        offlineShowing = true;
        // Without the tip extra the dialog closes; the flag set just above is reset by finish.
        if (getIntent() != null && getIntent().hasExtra("key_offline_tip")) {
            offlineTip = getIntent().getStringExtra("key_offline_tip");
            tipTextView.setText(Html.fromHtml(offlineTip));
        } else {
            finish();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the dialog cannot be dismissed without confirming.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
