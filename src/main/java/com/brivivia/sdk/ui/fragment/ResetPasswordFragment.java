/*
 * Password recovery form with phone, SMS code and new password fields. The send-code link is
 * enabled only while the phone field holds 11 characters. Tapping it asks a new SmsCodePresenter
 * to send a code. The presenter then reports progress through onSmsSent, showSmsError,
 * showCountdown and onCountdownFinished. The countingDown flag stops the phone field's text
 * watcher from re-enabling the link during a countdown. Submitting checks all three fields, resets
 * any countdown, passes the values to the LoginActivity presenter's startLogout, and hides the
 * keyboard. Toasts are posted to the UI thread, so the presenter callbacks can raise them from any
 * thread.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.presenter.SmsCodePresenter;
import com.brivivia.sdk.ui.activity.LoginActivity;

/**
 * 找回密码
 */

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, SmsCodePresenter.SmsCodeView {

    public TextView versionView;
    public ImageView backButton;
    public TextView sendCodeView;
    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public Button submitButton;
    public LoginActivity activity;
    public SmsCodePresenter smsPresenter;
    /**
     * Set by showCountdown and cleared by onCountdownFinished. updateSendButton reads it to decide
     * whether it may change the link.
     */
    private boolean countingDown;
    public LinearLayout llService;
    public TextView ivService;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentFindPwd;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a LoginActivity, or this cast throws.
        activity = ((LoginActivity) getActivity());
    }

    @Override
    public void onSmsSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void showSmsError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showCountdown(int seconds) {
        // Each tick disables the link and shows the seconds left, for example "59s".
        countingDown = true;
        sendCodeView.setEnabled(false);
        sendCodeView.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        countingDown = false;
        sendCodeView.setEnabled(true);
        // The link is re-enabled even if the phone field no longer holds 11 characters. That stays
        // so until the next text change calls updateSendButton.
        sendCodeView.setText("重新获取");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = (EditText) view.findViewById(ResourceLookup.Id.ppxEtPhone);
        codeInput = (EditText) view.findViewById(ResourceLookup.Id.ppxEtCode);
        passwordInput = (EditText) view.findViewById(ResourceLookup.Id.ppxEtPwd);
        sendCodeView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvGetCode);
        submitButton = (Button) view.findViewById(ResourceLookup.Id.ppxBtnSubmit);
        backButton = (ImageView) view.findViewById(ResourceLookup.Id.btnTitlebarBack);
        llService = (LinearLayout) view.findViewById(ResourceLookup.Id.ppxLlService);
        ivService = (TextView) view.findViewById(ResourceLookup.Id.ppxIvService);
        versionView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvSdkVersion);
        versionView.setText(getString(ResourceLookup.StringRes.ppxVersionInfoColon) + "3.1.41");
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ivService.setOnClickListener(this);
        // Sets the starting state before any typing. An empty phone field leaves the link grey and
        // disabled.
        updateSendButton();
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            submitReset();
        } else if (view == sendCodeView) {
            // Only emptiness is checked here. The 11-character rule is enforced by the link's
            // enabled state.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // A new presenter is made for each send and replaces the previous one. submitReset
            // resets the countdown only on this latest presenter.
            smsPresenter = new SmsCodePresenter(this);
            smsPresenter.sendSms("", "", phone, 2);
        } else if (view == backButton) {
            activity.switchToPage(17);
        } else if (view == ivService) {
            SdkNavigator.openCurrentServiceCenter();
        }
    }

    public final void updateSendButton() {
        // Sending a code is enabled only when exactly 11 digits have been entered. While the SMS
        // countdown runs, the button is left as the countdown set it.
        if (countingDown) {
            return;
        }
        if (phoneInput.getText().length() == 11) {
            sendCodeView.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextLink));
            sendCodeView.setEnabled(true);
        } else {
            sendCodeView.setTextColor(getResources().getColor(ResourceLookup.Color.ppxIconBgPhone));
            sendCodeView.setEnabled(false);
        }
    }

    public final void submitReset() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }

        // The new password must be 4 to 16 characters. For example "abc" (3) fails, "abcd" (4)
        // passes, and a 17-character password fails.
        if (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16) {
            showToast("请输入4-16位新密码");
            return;
        }

        // smsPresenter is null when no code has been requested from this screen, and then there is
        // no countdown to reset.
        if (smsPresenter != null) {
            smsPresenter.resetCountdown();
        }
        // Reached only after all three checks pass, so no request is sent with an empty field.
        activity.getPresenter().startLogout(phone, code, password);
        hideSoftInput(getActivity());
    }

    @Override
    public void showToast(final String msg) {
        // When the fragment is detached, there is no activity and the toast is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(msg);
                }
            });
        }
    }

}
