/*
 * Dialog form of phone binding that leads into payment. It follows the same
 * SMS-code-then-startLogin flow as the full-screen page, but its tip text comes from
 * SdkGlobalConfig. After a successful bind it opens the pay page with SdkContext's pay info. Back
 * and cancel both go through exitIfNotBound, which opens the pay page and closes the dialog unless
 * the control timeout setting is 2. The SMS presenter is held in a field for the duration of the
 * request.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.LoginPresenter;
import com.brivivia.sdk.presenter.SmsCodePresenter;

public class BindPhoneDialogActivity extends BaseDialogActivity<LoginPresenter> implements
        View.OnClickListener, SmsCodePresenter.SmsCodeView, LoginPresenter.LoginView {

    public TextView tvAccount;
    public EditText etPhone;
    public EditText etCode;
    public TextView btnGetCode;
    public Button btnBind;
    public Button btnCancel;

    public LoadStateHelper loadingHelper;
    /** Kept, since MyNetBus holds it only weakly until the SMS result arrives. */
    public SmsCodePresenter smsCodePresenter;

    public View rootView;

    @Override
    public View createCustomView() {
        return View.inflate(this, ResourceLookup.Layout.ppxActivityBindPhoneDialog, null);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the base dialog has already finished and built no views.
        if (isFinishing()) {
            return;
        }

        rootView = findViewById(ResourceLookup.Id.ppxLayoutInfo);
        tvAccount = findViewById(ResourceLookup.Id.ppxTvTips);
        etPhone = findViewById(ResourceLookup.Id.ppxEtPhone);
        etCode = findViewById(ResourceLookup.Id.ppxEtCode);
        btnGetCode = findViewById(ResourceLookup.Id.ppxTvGetCode);
        btnBind = findViewById(ResourceLookup.Id.ppxBtnBindPhone);
        btnCancel = findViewById(ResourceLookup.Id.ppxBtnEnterGame);
        btnGetCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The tip line shows the account text from global config, not the session user name.
        tvAccount.setText(SdkGlobalConfig.getInstance().getControlAccount());
        // The loading overlay covers the info layout rather than the whole dialog.
        loadingHelper = new LoadStateHelper(rootView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs exitIfNotBound first, then the key is passed on to the base handling in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitIfNotBound();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == btnGetCode) {
            String phoneNum = etPhone.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            String username = UserSession.getUserName();
            String token = UserSession.getToken();
            // Each tap replaces the stored presenter, so only the latest SMS request is held.
            smsCodePresenter = new SmsCodePresenter(BindPhoneDialogActivity.this);
            smsCodePresenter.sendSms(username, token, phoneNum, 4);
            hideSoftInput(BindPhoneDialogActivity.this);
        } else if (v == btnBind) {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入手机验证码");
                return;
            }
            String username = UserSession.getUserName();
            String token = UserSession.getToken();
            mPresenter.startLogin(username, token, phone, code);
            hideSoftInput(BindPhoneDialogActivity.this);
        } else if (v == btnCancel) {
            // Cancel always finishes the dialog. The pay page is opened first only when the
            // control timeout is not 2.
            exitIfNotBound();
            finish();
        }

    }

    @Override
    public void showCountdown(int second) {
        btnGetCode.setEnabled(false);
        btnGetCode.setText(second + "s");
    }

    @Override
    public void onCountdownFinished() {
        btnGetCode.setEnabled(true);
        btnGetCode.setText("重新获取");
    }

    @Override
    public void showLoginLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        // Unlike the full-screen page, no GET_MINE_INFO broadcast is sent here. The pay page opens
        // even when the user is null.
        if (user != null) {
            //保存用户数据
            UserSession.login(user);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            //发送手机号绑定成功广播
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.BIND_PHONE_SUCCESS));
        }
        ToastUtil.show("手机号绑定成功");
        SdkCommonUtils.openPayActivity(this, SdkContext.getPayInfo());
        finish();
    }

    @Override
    public void onLoginFailed(String msg) {
        loadingHelper.clear();
        ToastUtil.show(msg);
    }

    @Override
    public void showSmsError(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void onSmsSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    public final void exitIfNotBound() {
        // With a value of 2 this method does nothing, and the pay page is not opened from here.
        if (SdkGlobalConfig.getInstance().getControlTimeout() != 2) {
            //控制类型不为2时直接打开支付页面
            SdkCommonUtils.openPayActivity(this, SdkContext.getPayInfo());
            finish();
        }
    }
}
