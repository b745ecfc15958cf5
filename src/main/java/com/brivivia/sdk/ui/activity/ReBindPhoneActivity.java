/*
 * Moves the session account's phone binding to a new number. Separate SMS code requests go to the
 * current phone and the new phone, and both codes must be entered before submitting. Each send
 * creates a fresh SmsCodePresenter whose callbacks count down on the matching button. submitRebind
 * validates the fields, resets both countdowns and calls RegisterPresenter.startRegister. On
 * success the returned UserInfo replaces the session and a USER_INFO_CHANGED broadcast goes out
 * before the screen closes.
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
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RegisterPresenter;
import com.brivivia.sdk.presenter.SmsCodePresenter;

public class ReBindPhoneActivity extends BaseTitleActivity<RegisterPresenter> implements View.OnClickListener, RegisterPresenter.RegisterView {

    public EditText oldCodeInput;
    public EditText newPhoneInput;
    public EditText newCodeInput;
    public TextView oldCodeButton;
    public TextView newCodeButton;
    public Button submitButton;
    public TextView tipView;
    public ScrollView scrollView;
    public TextView accountLabel;
    public TextView oldPhoneLabel;
    public LoadStateHelper loadingHelper;
    /**
     * Null until the first request for the matching code. submitRebind resets the countdown of
     * whichever sender exists.
     */
    public SmsCodePresenter oldCodeSender;
    public SmsCodePresenter newCodeSender;

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityRebindPhone;
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onClick(View view) {
        if (view == oldCodeButton) {
            String oldPhone = UserSession.getUserPhone();
            String username = UserSession.getUserName();
            String password = UserSession.getToken();
            // Each click builds a new sender and replaces the previous reference. Its callbacks
            // disable the button and show "Ns" during the countdown, then re-enable it when the
            // countdown ends.
            oldCodeSender = new SmsCodePresenter(new SmsCodePresenter.SmsCodeView() {
                @Override
                public void showCountdown(int seconds) {
                    oldCodeButton.setEnabled(false);
                    oldCodeButton.setText(seconds + "s");
                }

                @Override
                public void onCountdownFinished() {
                    oldCodeButton.setEnabled(true);
                    oldCodeButton.setText("重新获取");
                }

                @Override
                public void showSmsError(String message) {
                    ToastUtil.show(message);
                }

                @Override
                public void onSmsSent() {
                    ToastUtil.show("验证码已发送原手机号，请注意查收");
                }
            });
            // Uses the session's account name, token and current phone, with request type 3; the
            // new-phone request below uses type 4.
            oldCodeSender.sendSms(username, password, oldPhone, 3);
            hideSoftInput(this);
        } else if (view == newCodeButton) {
            String newPhone = newPhoneInput.getText().toString();
            // Only emptiness is checked before the code is requested for the typed number.
            if (TextUtils.isEmpty(newPhone)) {
                ToastUtil.show("请输入新的手机号");
                return;
            }
            String username = UserSession.getUserName();
            String password = UserSession.getToken();
            newCodeSender = new SmsCodePresenter(new SmsCodePresenter.SmsCodeView() {
                @Override
                public void showCountdown(int seconds) {
                    newCodeButton.setEnabled(false);
                    newCodeButton.setText(seconds + "s");
                }

                @Override
                public void onCountdownFinished() {
                    newCodeButton.setEnabled(true);
                    newCodeButton.setText("重新获取");
                }

                @Override
                public void showSmsError(String message) {
                    ToastUtil.show(message);
                }

                @Override
                public void onSmsSent() {
                    ToastUtil.show("验证码已发送新手机号，请注意查收");
                }
            });
            newCodeSender.sendSms(username, password, newPhone, 4);
            hideSoftInput(this);
        } else if (view == submitButton) {
            submitRebind();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText("手机号绑定");
        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        accountLabel = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        oldPhoneLabel = (TextView) findViewById(ResourceLookup.Id.ppxTvPhone);
        oldCodeInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCode);
        newPhoneInput = (EditText) findViewById(ResourceLookup.Id.ppxEtPhone);
        newCodeInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCodeNew);
        oldCodeButton = (TextView) findViewById(ResourceLookup.Id.ppxTvGetCode);
        newCodeButton = (TextView) findViewById(ResourceLookup.Id.ppxTvGetCodeNew);
        submitButton = (Button) findViewById(ResourceLookup.Id.ppxBtnBindPhone);
        tipView = (TextView) findViewById(ResourceLookup.Id.ppxTvServiceTips);
        oldCodeButton.setOnClickListener(this);
        newCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        accountLabel.setText("账号：" + UserSession.getUserName());
        oldPhoneLabel.setText("原手机号：" + UserSession.getUserPhone());
        loadingHelper = new LoadStateHelper(scrollView);
        OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // When isShowMock is 1, the tip is hidden and the title service icon gets no click
        // handler. Otherwise the icon opens the service center and the tip points to it.
        if (configInfo != null && configInfo.getIsShowMock() == 1) {
            tipView.setVisibility(View.GONE);
        } else {
            bindClick(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SdkNavigator.openCurrentServiceCenter();
                }
            });
            tipView.setText("若有疑问，请点击右上角图标联系客服");
        }
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        // A null UserInfo still shows success and closes the screen, but the session and listeners
        // are left unchanged.
        if (userInfo != null) {
            UserSession.login(userInfo);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        }
        ToastUtil.show("新手机号绑定成功");
        finish();
    }

    @Override
    public void onRegisterFailed(String error) {
        // Removes the loading overlay so the form can be retried.
        loadingHelper.clear();
        ToastUtil.show(error);
    }

    @Override
    public void onRegisterStart() {
        loadingHelper.showLoading();
    }

    public final void submitRebind() {
        String newPhone = newPhoneInput.getText().toString();
        String oldCode = oldCodeInput.getText().toString();
        String newCode = newCodeInput.getText().toString();
        // The checks run in order (new phone, then old code, then new code), and only the first
        // empty field is reported.
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.show("请输入新手机号");
            return;
        }
        if (TextUtils.isEmpty(oldCode)) {
            ToastUtil.show("请输入原手机验证码");
            return;
        }
        if (TextUtils.isEmpty(newCode)) {
            ToastUtil.show("请输入新手机验证码");
            return;
        }
        String username = UserSession.getUserName();
        String password = UserSession.getToken();
        // Both countdowns are reset before the request goes out.
        if (oldCodeSender != null) {
            oldCodeSender.resetCountdown();
        }
        if (newCodeSender != null) {
            newCodeSender.resetCountdown();
        }
        // The two codes travel as one string with the old code first; for example, "1234" and
        // "5678" are sent as "12345678".
        mPresenter.startRegister(username, password, newPhone, oldCode + newCode);
        hideSoftInput(this);
    }
}
