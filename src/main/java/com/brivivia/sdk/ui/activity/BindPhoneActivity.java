/*
 * Binds a phone number to the signed-in account. The get-code button asks a new SmsCodePresenter
 * to send a verification SMS, and the countdown it reports is shown on that button. The bind
 * button sends the user name, token, phone and code through LoginPresenter.startLogin. On success
 * the returned user is saved in UserSession and user-info, bind-success and mine-info broadcasts
 * are sent before the page closes. On failure the loading overlay is cleared and the message is
 * shown.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.LoginPresenter;
import com.brivivia.sdk.presenter.SmsCodePresenter;

public class BindPhoneActivity extends BaseTitleActivity<LoginPresenter> implements View.OnClickListener, SmsCodePresenter.SmsCodeView, LoginPresenter.LoginView {


    public TextView tvAccount;
    public EditText etPhone;
    public EditText etCode;
    public TextView btnGetCode;
    public Button btnBind;
    public ScrollView scrollView;

    public LoadStateHelper loadingHelper;

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityBindPhone;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机号绑定");
        scrollView = findViewById(ResourceLookup.Id.ppxScrollview);
        tvAccount = findViewById(ResourceLookup.Id.ppxTvUsername);
        etPhone = findViewById(ResourceLookup.Id.ppxEtPhone);
        etCode = findViewById(ResourceLookup.Id.ppxEtCode);
        btnGetCode = findViewById(ResourceLookup.Id.ppxTvGetCode);
        btnBind = findViewById(ResourceLookup.Id.ppxBtnBindPhone);
        btnGetCode.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        // Shows the signed-in user name, read once when the page is created.
        tvAccount.setText("账号：" + UserSession.getUserName());
        loadingHelper = new LoadStateHelper(scrollView);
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
            // A new SmsCodePresenter is built on each tap with this activity as its view, so the
            // countdown and SMS results come back here.
            SmsCodePresenter smsCodePresenter = new SmsCodePresenter(BindPhoneActivity.this);
            smsCodePresenter.sendSms(username, token, phoneNum, 4);
            hideSoftInput(BindPhoneActivity.this);
        } else if (v == btnBind) {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            // The phone is checked before the code, so with both empty only the phone prompt
            // appears.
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
            // Binding goes through the login call, with the account's user name and token plus the
            // entered phone and code.
            mPresenter.startLogin(username, token, phone, code);
            hideSoftInput(BindPhoneActivity.this);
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
        // The button is enabled again with a retry label once the countdown ends.
        btnGetCode.setText("重新获取");
    }

    @Override
    public void showLoginLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        // A null user skips the save and the broadcasts, but the page still shows the success
        // toast and closes.
        if (user != null) {
            //保存用户数据
            UserSession.login(user);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            //发送手机号绑定成功广播
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.BIND_PHONE_SUCCESS));
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        }
        ToastUtil.show("手机号绑定成功");
        finish();
    }

    @Override
    public void onLoginFailed(String msg) {
        // The page stays open, so the user can correct the phone or code and try again.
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
}
