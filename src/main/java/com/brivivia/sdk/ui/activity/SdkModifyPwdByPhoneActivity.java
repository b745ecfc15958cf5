/*
 * Changes the password of the signed-in user by SMS code instead of the old password. The SMS
 * target comes from getLoginAccount: the user name for VIP users, the stored phone otherwise. The
 * label and both requests use that same value. Tapping send-code creates a new SmsCodePresenter,
 * requests a code, and receives countdown and result callbacks through this activity. Submit
 * checks the code and password, stops any running countdown, then calls
 * VerifyPresenter.startVerify. Success stores the returned UserInfo and closes the screen.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.SmsCodePresenter;
import com.brivivia.sdk.presenter.VerifyPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 修改密码(通过手机号)
 *
 */
public class SdkModifyPwdByPhoneActivity extends BaseSideTitleActivity<VerifyPresenter>
        implements View.OnClickListener, VerifyPresenter.VerifyView, SmsCodePresenter.SmsCodeView {
    public TextView accountText;
    public TextView phoneText;
    public EditText smsCodeInput;
    public EditText newPwdInput;
    public AlphaButton sendCodeButton;
    public AlphaButton submitButton;
    public ImageButton passwordToggle;
    /**
     * Null until the send-code button is first tapped. Each tap replaces it, so submit can only
     * reset the countdown of the most recent presenter.
     */
    public SmsCodePresenter smsCodePresenter;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkModifyPwdByPhone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u4fee\u6539\u5bc6\u7801");
        setVersionVisible(false);

        accountText = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        phoneText = (TextView) findViewById(ResourceLookup.Id.ppxTvPhone);
        smsCodeInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCode);
        sendCodeButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxTvGetCode);
        newPwdInput = (EditText) findViewById(ResourceLookup.Id.ppxEtPwd);
        submitButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnOk);
        passwordToggle = (ImageButton) findViewById(ResourceLookup.Id.ppxIvTogglePwd);

        // 设置按钮背景渐变色
        if (AgreementHelper.isSpecialMode()) {
            submitButton.setBackground(createGradientBackground(20f, new int[]{getResources().getColor(ResourceLookup.Color.ppxBgLastLoginStartColor), getResources().getColor(ResourceLookup.Color.ppxBgLastLoginEndColor)}));
        } else {
            submitButton.setBackground(createSelectedBackground(20f));
        }

        // 设置输入框背景圆角矩形
        smsCodeInput.setBackground(createRoundedBackground(4f));
        newPwdInput.setBackground(createRoundedBackground(4f));

        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        // 设置初始值
        accountText.setText("\u8d26\u53f7\uff1a" + UserSession.getUserName());
        phoneText.setText("\u624b\u673a\u53f7\uff1a" + getLoginAccount());
        // The field starts as masked text. The toggle reveals it by switching to a different exact
        // input type value.
        newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public final String getLoginAccount() {
        // getIsVip() == 1 selects the user name, and any other value selects the stored phone. For
        // example, a VIP user sees the user name after the phone label, and the code is sent to
        // that same value.
        return UserSession.getIsVip() == 1 ? UserSession.getUserName() : UserSession.getUserPhone();
    }

    @Override
    public VerifyPresenter initPresenter() {
        return new VerifyPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            String phone = getLoginAccount();
            // A fresh presenter is built on every tap with this activity as its view, replacing
            // the previous instance held in the field.
            smsCodePresenter = new SmsCodePresenter(this);
            // Passes the session name, token and chosen account, with 2 as the last argument. The
            // other screen in this package passes 3 and 4 there.
            smsCodePresenter.sendSms(userName, token, phone, 2);
            hideSoftInput(this);
        } else if (v == submitButton) {
            String newPassword = newPwdInput.getText().toString();
            String smsCode = smsCodeInput.getText().toString();

            // The code is checked before the password and only for emptiness. Its length and
            // digits are not validated here.
            if (TextUtils.isEmpty(smsCode)) {
                showNotice("\u8bf7\u8f93\u5165\u624b\u673a\u9a8c\u8bc1\u7801");
                return;
            }
            // Same inclusive 4–16 length rule as the old-password screen: 3 characters fail and 16
            // pass.
            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 4 || newPassword.length() > 16) {
                showNotice("\u8bf7\u8f93\u51654-16\u4f4d\u5bc6\u7801");
                return;
            }

            String account = getLoginAccount();
            // 修改密码前停掉定时器
            if (smsCodePresenter != null) {
                smsCodePresenter.resetCountdown();
            }
            // Arguments go in the order account, new password, code. The account is the same value
            // getLoginAccount chose for the SMS.
            mPresenter.startVerify(account, newPassword, smsCode);
            hideSoftInput(this);
        } else if (v == passwordToggle) {
            // 切换密码可见状态
            if (newPwdInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                newPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGray);
            } else {
                // This sets the visible-password variation on its own, which is exactly the value
                // the check above looks for.
                newPwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdShowGray);
            }
        }
    }

    @Override
    public void onVerifySuccess(UserInfo userInfo) {
        // A null userInfo still closes the screen with the success notice, without touching
        // UserSession.
        if (userInfo != null) {
            // 更新UserSession中用户信息
            UserSession.login(userInfo);
        }
        showNotice("\u4fee\u6539\u6210\u529f");
        finish();
    }

    @Override
    public void onVerifyFailed(String errMsg) {
        showNotice(errMsg);
    }

    @Override
    public void showCountdown(int seconds) {
        // Called with the seconds left. For example, 59 disables the button and shows "59s", so no
        // second request can be made until the countdown finishes.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        // Re-enables the send-code button and replaces the seconds with the retry text.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");
    }

    @Override
    public void onSmsSent() {
        showNotice("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
    }

    @Override
    public void showSmsError(String errMsg) {
        showNotice(errMsg);
    }
}
