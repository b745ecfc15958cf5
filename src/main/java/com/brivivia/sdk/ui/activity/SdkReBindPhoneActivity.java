/*
 * Moves the account to a new phone number. This needs one SMS code sent to the current phone and
 * one sent to the new phone. Each send button builds its own SmsCodePresenter with an anonymous
 * view that drives only that button's countdown and routes notices to the activity. Submit checks
 * the three inputs, stops both countdowns, and passes the user name, token, new phone and the two
 * codes joined together to RegisterPresenter.startRegister. The presenter's callbacks show loading
 * on start, clear it on failure, and on success store the user, broadcast the change and close.
 * The customer-service icon and hint depend on the global OtherConfigInfo.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RegisterPresenter;
import com.brivivia.sdk.presenter.SmsCodePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 换绑手机号
 *
 */
public class SdkReBindPhoneActivity extends BaseSideTitleActivity<RegisterPresenter>
        implements View.OnClickListener, RegisterPresenter.RegisterView {
    public TextView accountText;
    public TextView originalPhoneText;
    public EditText oldSmsCodeInput;
    public EditText newPhoneInput;
    public EditText newSmsCodeInput;
    public AlphaButton oldSendButton;
    public AlphaButton newSendButton;
    public AlphaButton submitButton;
    public TextView serviceHintText;
    public ScrollView scrollView;
    public RelativeLayout originalPhoneRow;
    public RelativeLayout newPhoneRow;
    /**
     * Each presenter is null until its own send button is tapped and is replaced on every later
     * tap. submitRebind null-checks both.
     */
    public SmsCodePresenter oldPhoneSmsPresenter;  // to oldPhone
    public SmsCodePresenter newPhoneSmsPresenter;  // to newPhone
    /**
     * Wraps the scroll view so a loading state can cover the form between onRegisterStart and
     * onRegisterFailed.
     */
    public LoadStateHelper loadingHelper;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkRebindPhone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u624b\u673a\u53f7\u7ed1\u5b9a");
        setVersionVisible(false);

        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        accountText = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        originalPhoneText = (TextView) findViewById(ResourceLookup.Id.ppxTvPhone);
        oldSmsCodeInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCode);
        newPhoneInput = (EditText) findViewById(ResourceLookup.Id.ppxEtPhone);
        newSmsCodeInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCodeNew);
        oldSendButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxTvGetCode);
        newSendButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxTvGetCodeNew);
        submitButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnBindPhone);
        serviceHintText = (TextView) findViewById(ResourceLookup.Id.ppxTvServiceTips);
        originalPhoneRow = (RelativeLayout) findViewById(ResourceLookup.Id.ppxRlCode);
        newPhoneRow = (RelativeLayout) findViewById(ResourceLookup.Id.ppxRlCodeNew);

        // Same special-mode choice between gradient and selected background as the password
        // screens.
        if (AgreementHelper.isSpecialMode()) {
            submitButton.setBackground(createGradientBackground(20f, new int[]{getResources().getColor(ResourceLookup.Color.ppxBgLastLoginStartColor), getResources().getColor(ResourceLookup.Color.ppxBgLastLoginEndColor)}));
        } else {
            submitButton.setBackground(createSelectedBackground(20f));
        }
        oldSendButton.setOnClickListener(this);
        newSendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Both code rows and the new-phone field get the 4f rounded background.
        originalPhoneRow.setBackground(createRoundedBackground(4f));
        newPhoneRow.setBackground(createRoundedBackground(4f));
        newPhoneInput.setBackground(createRoundedBackground(4f));

        accountText.setText("\u8d26\u53f7\uff1a" + UserSession.getUserName());
        originalPhoneText.setText("\u539f\u624b\u673a\u53f7\uff1a" + UserSession.getUserPhone());

        // Created after scrollView is looked up, since it receives that view.
        loadingHelper = new LoadStateHelper(scrollView);
        // 联系客服入口
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // A missing config or an isShowMock value other than 1 shows the title service icon and
        // the hint. A value of exactly 1 hides the hint and registers no action view.
        if (otherConfigInfo == null || otherConfigInfo.getIsShowMock() != 1) {
            setActionView(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkNavigator.openCurrentServiceCenter();
                }
            });
            serviceHintText.setText("\u82e5\u6709\u7591\u95ee\uff0c\u8bf7\u70b9\u51fb\u53f3\u4e0a\u89d2\u56fe\u6807\u8054\u7cfb\u5ba2\u670d");
        } else {
            serviceHintText.setVisibility(View.GONE);
        }
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == oldSendButton) {
            // The old-phone code goes to the phone stored in the session, not to anything typed on
            // screen.
            String phone = UserSession.getUserPhone();
            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            // The anonymous view updates only oldSendButton, so the two countdowns run
            // independently on their own buttons.
            oldPhoneSmsPresenter = new SmsCodePresenter(new SmsCodePresenter.SmsCodeView() {
                @Override
                public void showCountdown(int seconds) {
                    oldSendButton.setEnabled(false);
                    oldSendButton.setText(seconds + "s");
                }

                @Override
                public void onCountdownFinished() {
                    oldSendButton.setEnabled(true);
                    oldSendButton.setText("\u91cd\u65b0\u83b7\u53d6");
                }

                @Override
                public void onSmsSent() {
                    // The static helpers only forward to showNotice, so old-phone and new-phone
                    // notices look the same apart from their text.
                    showOldPhoneMessage(SdkReBindPhoneActivity.this, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u539f\u624b\u673a\u53f7\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                }

                @Override
                public void showSmsError(String errMsg) {
                    showOldPhoneError(SdkReBindPhoneActivity.this, errMsg);
                }
            });
            // Passes 3 as the last argument for the old-phone request.
            oldPhoneSmsPresenter.sendSms(userName, token, phone, 3);
            hideSoftInput(this);
        } else if (v == newSendButton) {
            // The typed new number is only checked for emptiness; its format is left to the
            // presenter and server.
            String phone = newPhoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showNotice("\u8bf7\u8f93\u5165\u65b0\u7684\u624b\u673a\u53f7");
                return;
            }
            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            // Mirrors the old-phone presenter but drives newSendButton, so the two buttons count
            // down separately.
            newPhoneSmsPresenter = new SmsCodePresenter(new SmsCodePresenter.SmsCodeView() {
                @Override
                public void showCountdown(int seconds) {
                    newSendButton.setEnabled(false);
                    newSendButton.setText(seconds + "s");
                }

                @Override
                public void onCountdownFinished() {
                    newSendButton.setEnabled(true);
                    newSendButton.setText("\u91cd\u65b0\u83b7\u53d6");
                }

                @Override
                public void onSmsSent() {
                    showNewPhoneMessage(SdkReBindPhoneActivity.this, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u65b0\u624b\u673a\u53f7\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                }

                @Override
                public void showSmsError(String errMsg) {
                    showNewPhoneError(SdkReBindPhoneActivity.this, errMsg);
                }
            });
            // Passes 4 as the last argument for the new-phone request, with the typed number as
            // the target.
            newPhoneSmsPresenter.sendSms(userName, token, phone, 4);
            hideSoftInput(this);
        } else if (v == submitButton) {
            submitRebind();
        }
    }

    /**
     * Runs only from the submit button. It checks, in order, the new phone, the old-phone code and
     * the new-phone code, and the first empty one stops submission with its notice.
     */
    public final void submitRebind() {
        String newPhone = newPhoneInput.getText().toString();
        String oldSmsCode = oldSmsCodeInput.getText().toString();
        String newSmsCode = newSmsCodeInput.getText().toString();

        if (TextUtils.isEmpty(newPhone)) {
            showNotice("\u8bf7\u8f93\u5165\u65b0\u624b\u673a\u53f7");
            return;
        }
        if (TextUtils.isEmpty(oldSmsCode)) {
            showNotice("\u8bf7\u8f93\u5165\u539f\u624b\u673a\u9a8c\u8bc1\u7801");
            return;
        }
        if (TextUtils.isEmpty(newSmsCode)) {
            showNotice("\u8bf7\u8f93\u5165\u65b0\u624b\u673a\u9a8c\u8bc1\u7801");
            return;
        }

        String userName = UserSession.getUserName();
        String token = UserSession.getToken();
        // 提交前停掉两个定时器
        if (oldPhoneSmsPresenter != null) {
            oldPhoneSmsPresenter.resetCountdown();
        }
        if (newPhoneSmsPresenter != null) {
            newPhoneSmsPresenter.resetCountdown();
        }
        // The two codes are sent as one string with no separator: old "1234" and new "5678" give
        // "12345678". The old code must come first.
        mPresenter.startRegister(userName, token, newPhone, oldSmsCode + newSmsCode);
        hideSoftInput(this);
    }

    @Override
    public void onRegisterStart() {
        // The loading state appears as soon as the presenter reports the start of the request.
        loadingHelper.showLoading();
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            // The session is updated before the broadcast, so receivers of USER_INFO_CHANGED read
            // the new user data. With a null userInfo neither step runs.
            UserSession.login(userInfo);
            // 发送用户信息变更广播
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        }
        showNotice("\u65b0\u624b\u673a\u53f7\u7ed1\u5b9a\u6210\u529f");
        // The screen closes after any success callback, whether or not user info came back.
        finish();
    }

    @Override
    public void onRegisterFailed(String errMsg) {
        // Clearing the loading state makes the form usable again so the user can retry after
        // seeing the error.
        loadingHelper.clear();
        showNotice(errMsg);
    }

    /**
     * The four static helpers take the activity explicitly and just call its showNotice. The
     * anonymous SmsCodeView classes use them to reach the activity.
     */
    private static void showOldPhoneMessage(SdkReBindPhoneActivity sdkReBindPhoneActivity, String s) {
        sdkReBindPhoneActivity.showNotice(s);
    }

    private static void showOldPhoneError(SdkReBindPhoneActivity sdkReBindPhoneActivity, String errMsg) {
        sdkReBindPhoneActivity.showNotice(errMsg);
    }

    private static void showNewPhoneMessage(SdkReBindPhoneActivity sdkReBindPhoneActivity, String s) {
        sdkReBindPhoneActivity.showNotice(s);
    }

    private static void showNewPhoneError(SdkReBindPhoneActivity sdkReBindPhoneActivity, String errMsg) {
        sdkReBindPhoneActivity.showNotice(errMsg);
    }
}
