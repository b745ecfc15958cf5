/*
 * Sets a new password using an SMS code sent for the current account. The send button creates an
 * SmsCodePresenter, which sends the code and drives the button's countdown through showCountdown
 * and onCountdownFinished. Submit checks the code and the password, stops any countdown, and calls
 * VerifyPresenter.startVerify with the session's phone number. The result comes back through
 * onVerifySuccess or onVerifyFailed.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.SmsCodePresenter;
import com.brivivia.sdk.presenter.VerifyPresenter;

/**
 * 标题：通过手机修改密码
 */

public class ModifyPwdByPhoneActivity extends BaseTitleActivity<VerifyPresenter> implements View.OnClickListener, VerifyPresenter.VerifyView, SmsCodePresenter.SmsCodeView {

    public TextView accountLabel, sendCodeButton;
    public EditText codeInput, pwdInput;
    public Button submitButton;
    public ImageButton pwdToggle;
    /**
     * Null until the first send tap; each send tap replaces it with a new presenter, and only the
     * latest one is reset on submit.
     */
    public SmsCodePresenter codePresenter;

    @Override
    public void onVerifySuccess(UserInfo userInfo) {
        // 刷新用户信息
        if (userInfo != null) {
            // A returned user refreshes the session; a null result still shows success and closes
            // the screen.
            UserSession.login(userInfo);
        }
        // 修改成功
        ToastUtil.show("修改成功");
        finish();
    }

    @Override
    public void onVerifyFailed(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityModifyPwdByPhone;
    }

    @Override
    public VerifyPresenter initPresenter() {
        return new VerifyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            // 当前用户名
            String username = UserSession.getUserName();
            String token = UserSession.getToken();
            // 发送验证码
            codePresenter = new SmsCodePresenter(this);
            codePresenter.sendSms(username, token, username, 2);
            // 隐藏键盘
            hideSoftInput(this);
        } else if (v == submitButton) {
            String pwd2 = pwdInput.getText().toString();
            String code = codeInput.getText().toString();
            // The code is checked before the password. The code must be non-empty and the password
            // 4 to 16 characters. Example: an empty code with a valid password shows only the code
            // toast.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入手机验证码");
                return;
            }
            if (TextUtils.isEmpty(pwd2) || pwd2.length() < 4 || pwd2.length() > 16) {
                showToast("请输入4-16位密码");
                return;
            }
            // 验证
            String phone = UserSession.getUserPhone();
            // Null when no code was requested on this screen; the verify request is still sent.
            if (codePresenter != null) {
                // 取消倒计时
                codePresenter.resetCountdown();
            }
            mPresenter.startVerify(phone, pwd2, code);
            // 隐藏键盘
            hideSoftInput(this);
        } else if (v == pwdToggle) {
            // Visibility is tracked by the input type itself. The exact visible-password variation
            // that the else branch sets means the field is shown; any other type is treated as
            // masked.
            if (pwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdHide);
            } else {
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdShow);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("修改密码");

        accountLabel = findViewById(ResourceLookup.Id.ppxTvUsername);
        codeInput = findViewById(ResourceLookup.Id.ppxEtCode);
        sendCodeButton = findViewById(ResourceLookup.Id.ppxTvGetCode);
        pwdInput = findViewById(ResourceLookup.Id.ppxEtPwd);
        submitButton = findViewById(ResourceLookup.Id.ppxBtnOk);
        pwdToggle = findViewById(ResourceLookup.Id.ppxIvTogglePwd);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        pwdToggle.setOnClickListener(this);

        accountLabel.setText("账号：" + UserSession.getUserName());
        // The field starts masked, so the first toggle tap reveals it.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void showCountdown(int second) {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(second + "s");
    }

    @Override
    public void showSmsError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onCountdownFinished() {
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    @Override
    public void onSmsSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }
}
