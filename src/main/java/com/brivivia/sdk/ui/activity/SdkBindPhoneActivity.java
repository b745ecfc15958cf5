/*
 * Binds a phone number to the signed-in account in two steps: request an SMS code, then submit the
 * phone and code. Tapping the get-code button sends the request through an SmsCodePresenter, which
 * reports back through showCountdown, onCountdownFinished, onSmsSent and showSmsError. Tapping the
 * bind button calls the LoginPresenter with the session user name and token. On success the
 * returned user is stored in UserSession, three broadcasts announce the change, and the screen
 * closes. On failure the loading state is cleared so the form can be used again.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.LoginPresenter;
import com.brivivia.sdk.presenter.SmsCodePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 绑定手机号
 */
public class SdkBindPhoneActivity extends BaseSideTitleActivity<LoginPresenter> implements View.OnClickListener, SmsCodePresenter.SmsCodeView, LoginPresenter.LoginView {

    public ScrollView scrollView;

    public TextView accountText;
    public EditText phoneEdit;
    public EditText codeEdit;
    public AlphaButton bindButton;

    public AlphaButton getCodeButton;
    /**
     * Wraps the scroll view. showLoginLoading shows it and onLoginFailed clears it, while
     * onLoginSuccess closes the screen without clearing it.
     */
    public LoadStateHelper loadingHelper;
    /** Kept, since MyNetBus holds it only weakly until the SMS result arrives. */
    public SmsCodePresenter smsCodePresenter;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkBindPhone;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机号绑定");
        setVersionVisible(false);

        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        accountText = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        phoneEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtPhone);
        codeEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtCode);
        getCodeButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxTvGetCode);
        bindButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnBindPhone);

        // Both inputs get the same rounded background, built with 4 as its argument, so they match
        // in shape.
        phoneEdit.setBackground(createRoundedBackground(4));
        codeEdit.setBackground(createRoundedBackground(4));

        // In special mode the bind button gets a gradient built from two colour resources.
        // Otherwise it uses the selectable background, so the two modes look different.
        if (AgreementHelper.isSpecialMode()) {
            bindButton.setBackground(
                    createGradientBackground(20,
                            new int[]{
                                    getResources().getColor(ResourceLookup.Color.ppxBgLastLoginStartColor),
                                    getResources().getColor(ResourceLookup.Color.ppxBgLastLoginEndColor)
                            }
                    ));
        } else {
            bindButton.setBackground(createSelectedBackground(20));
        }

        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // The account label is filled once here from UserSession, so it does not change while the
        // screen is open.
        accountText.setText("账号：" + UserSession.getUserName());

        loadingHelper = new LoadStateHelper(scrollView);
    }

    @Override
    public void onClick(View v) {
        // The two buttons are told apart by reference, so any other view routed here is ignored.
        if (v == getCodeButton) {
            String phone = phoneEdit.getText().toString();
            // Only emptiness is checked. Any non-empty text is sent exactly as typed.
            if (TextUtils.isEmpty(phone)) {
                showNotice("请输入手机号");
                return;
            }

            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            (smsCodePresenter = new SmsCodePresenter(this)).sendSms(userName, token, phone, 4);
            hideSoftInput(this);
        } else if (v == bindButton) {
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showNotice("请输入手机号");
                return;
            }

            // The phone is checked before the code, so with both empty only the phone notice
            // appears.
            if (TextUtils.isEmpty(code)) {
                showNotice("请输入手机验证码");
                return;
            }

            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            // The outcome arrives through showLoginLoading, onLoginSuccess or onLoginFailed.
            mPresenter.startLogin(userName, token, phone, code);
            hideSoftInput(this);
        }
    }

    @Override
    public void showCountdown(int seconds) {
        // The button is disabled so repeat requests can't be made during the countdown. For
        // example, 59 is shown as "59s".
        getCodeButton.setEnabled(false);
        getCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText("重新获取");
    }

    @Override
    public void onSmsSent() {
        showNotice("验证码发送成功，请注意查收");
    }

    @Override
    public void showSmsError(String message) {
        showNotice(message);
    }

    @Override
    public void showLoginLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // A null user skips the session update and all broadcasts, but the success notice and
        // finish() still run.
        if (userInfo != null) {
            // The session is updated before the broadcasts, so any receiver that reads UserSession
            // when they arrive sees the new user.
            UserSession.login(userInfo);
            // 发送广播 - 用户信息变化
            Intent intent = new Intent(SDKActions.USER_INFO_CHANGED);
            BroadcastUtil.sendBroadcast(intent);

            // 发送广播 - 绑定手机结果
            Intent intent1 = new Intent(SDKActions.BIND_PHONE_SUCCESS);
            BroadcastUtil.sendBroadcast(intent1);

            // 发送广播 - 获取用户信息请求
            Intent intent2 = new Intent(SDKActions.GET_MINE_INFO);
            BroadcastUtil.sendBroadcast(intent2);
        }
        showNotice("手机号绑定成功");
        finish();
    }

    @Override
    public void onLoginFailed(String message) {
        // Clearing the loading overlay makes the form usable again for another attempt.
        loadingHelper.clear();
        showNotice(message);
    }
}
