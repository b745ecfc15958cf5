/*
 * Runs the phone number plus SMS code login page inside LoginActivity. Saved accounts come from
 * the activity's presenter into setAccountList, which fills the dropdown and may prefill the
 * phone. Typing drives the clear button and the get-code button, and SmsCodePresenter sends codes
 * and reports the countdown back through the SmsCodeView callbacks. submitLogin checks both fields
 * and the agreement, then hands a Bundle to the presenter's startLogin. All handlers share the
 * views found in onViewCreated, the activity stored in onActivityCreated, the countdown flag and
 * the account list.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.TextRangeUtil;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.presenter.LoginPresenter3;
import com.brivivia.sdk.presenter.SmsCodePresenter;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.AccountListPopup;
import com.brivivia.sdk.ui.dialog.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号登录/注册
 */
public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener,
        SmsCodePresenter.SmsCodeView, AccountListPopup.AccountListener, TextWatcher {

    /**
     * Host activity, null until onActivityCreated; onClick, onHiddenChanged and submitLogin reach
     * the presenter and page switching through it.
     */
    public LoginActivity loginActivity;

    public LinearLayout inputLayout;
    public ImageView clearButton;
    public ImageView accountArrow;

    /**
     * phoneInput is watched by this fragment and is also edited by it in onUserClicked,
     * setAccountList and the clear button.
     */
    public EditText phoneInput;
    public EditText smsCodeInput;
    public TextView getCodeView;
    public TextView quickLoginView;
    public Button registerButton;
    public Button loginButton;
    /**
     * If this box is unchecked at submit, submitLogin takes the agreement dialog or toast path.
     */
    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public TextView versionText;

    /**
     * Null until the first get-code tap; submitLogin skips resetCountdown while it is null.
     */
    public SmsCodePresenter smsPresenter;
    /**
     * Created the first time the dropdown is shown and reused afterwards; it is null before that,
     * so onUserClicked and onUserAction rely on the dropdown having been shown.
     */
    public AccountListPopup accountPopup;

    /**
     * Counts long presses on quickLoginView while the register button is hidden; it goes back to 0
     * when the button is revealed.
     */
    public int longClickCount;
    /**
     * True from showCountdown until onCountdownFinished; while it is set, updateGetCodeButton
     * leaves getCodeView alone.
     */
    private boolean countingDown;
    /**
     * One list instance for the fragment's whole life; setAccountList and onUserAction change it
     * in place, and it is the list handed to the popup.
     */
    public List<UserInfo> accountList = new ArrayList();

    /**
     * Created with no arguments; the layout is bound in onViewCreated and the host activity in
     * onActivityCreated, so fields stay null until both have run.
     */
    public static PhoneLoginFragment newInstance() {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentLoginByPhone;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes this fragment is only hosted by LoginActivity; any other host throws
        // ClassCastException here.
        this.loginActivity = (LoginActivity) getActivity();

        // The presenter must be a LoginPresenter3 for this call; its accounts come back through
        // setAccountList.
        LoginPresenter3 lp = this.loginActivity.getPresenter();
        lp.loadPhoneAccounts();

        // The clear button starts hidden and the cursor stays off until the first touch, so an
        // untouched field shows neither.
        this.clearButton.setVisibility(View.GONE);
        this.phoneInput.setCursorVisible(false);
        // Losing focus hides the clear button but leaves the cursor visible once it has been
        // shown.
        this.phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        this.phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled, and returning false lets the EditText still take
                // focus and place the cursor normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    phoneInput.setCursorVisible(true);
                    // Touching a field that already holds a saved number shows the clear button at
                    // once, before any typing; an empty field keeps it hidden.
                    clearButton.setVisibility(TextUtils.isEmpty(phoneInput.getText()) ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        // This listener is added last, after the input listeners above, and setAccountList
        // detaches and re-adds it around its own setText.
        this.phoneInput.addTextChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view the later handlers use is looked up here; onActivityCreated touches
        // clearButton and phoneInput, so these lookups must already be done.
        this.inputLayout = (LinearLayout) view.findViewById(ResourceLookup.Id.ppxLlPhone);
        this.clearButton = (ImageView) view.findViewById(ResourceLookup.Id.ppxIvClear);
        this.accountArrow = (ImageView) view.findViewById(ResourceLookup.Id.ppxIvMore);
        this.phoneInput = (EditText) view.findViewById(ResourceLookup.Id.ppxEtPhone);
        this.smsCodeInput = (EditText) view.findViewById(ResourceLookup.Id.ppxEtCode);
        this.getCodeView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvGetCode);
        this.quickLoginView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvAccountLogin);
        this.registerButton = (Button) view.findViewById(ResourceLookup.Id.ppxBtnFastRegister);
        this.loginButton = (Button) view.findViewById(ResourceLookup.Id.ppxBtnEnterGame);
        this.agreeCheckBox = (CheckBox) view.findViewById(ResourceLookup.Id.ppxCbLicence);
        this.agreementText = (TextView) view.findViewById(ResourceLookup.Id.ppxTvRegisterLicence);
        this.versionText = (TextView) view.findViewById(ResourceLookup.Id.ppxTvSdkVersion);

        // The version suffix is a fixed literal, not read from any build or config value.
        this.versionText.setText(getString(ResourceLookup.StringRes.ppxVersionInfoColon) + "3.1.41");

        // All six clickable views share this fragment as their listener, and onClick tells them
        // apart by reference.
        this.clearButton.setOnClickListener(this);
        this.accountArrow.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.quickLoginView.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.getCodeView.setOnClickListener(this);
        setupAgreementText();

        // Register mode 2 or an emulator hides the register button, and the login button's left
        // margin is zeroed so it fills the row alone.
        if (SdkGlobalConfig.getInstance().getControlEnabled() == 2 || SdkContext.isLimited()) {
            this.registerButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.loginButton.getLayoutParams();
            params.leftMargin = 0;
            this.loginButton.setLayoutParams(params);
        }

        this.quickLoginView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press only counts while the register button is hidden; once it is
                // visible, presses are consumed and ignored.
                if (registerButton.getVisibility() != View.GONE) {
                    return true;
                }
                ++longClickCount;
                // The second long press reveals the register button and resets the counter, so
                // hiding and revealing again takes two more presses.
                if (longClickCount < 2) {
                    return true;
                }
                // The toast goes through showToast, so it is posted on the UI thread.
                showToast("已开放账号注册入口");
                registerButton.setVisibility(View.VISIBLE);
                longClickCount = 0;
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps are matched against the stored views in turn; a view not listed here does nothing.
        if (v == this.loginButton) {
            submitLogin();
        } else if (v == this.quickLoginView) {
            // The current phone text, possibly empty, is handed to the activity as it stands.
            String account = this.phoneInput.getText().toString();
            this.loginActivity.showLoginErrorMessage(account);
        } else if (v == this.registerButton) {
            // The quick login page is told it was opened from page 16 before switching to page 21,
            // so it must exist before the switch.
            this.loginActivity.getQuickLoginFragment().setPageType(16);
            this.loginActivity.switchToPage(21);
        } else if (v == this.getCodeView) {
            String phone = this.phoneInput.getText().toString();
            // Only emptiness is checked here; the 11-character rule is enforced by disabling this
            // view in updateGetCodeButton.
            if (TextUtils.isEmpty(phone)) {
                // Empty input stops here without creating a presenter, so an earlier presenter, if
                // there is one, stays in smsPresenter.
                showToast("请输入手机号");
                return;
            }
            // Each tap makes a new presenter, and only the latest is kept for resetCountdown in
            // submitLogin.
            this.smsPresenter = new SmsCodePresenter(this);
            // The two empty strings and the 1 are passed through as they are; results come back
            // through this fragment's SmsCodeView methods.
            this.smsPresenter.sendSms("", "", phone, 1);
        } else if (v == this.clearButton) {
            // Clearing fires onTextChanged, which hides the clear button and disables get-code,
            // since the length is no longer 11.
            this.phoneInput.setText("");
        } else if (v == this.accountArrow) {
            hideSoftInput(getActivity());
            // The 200 ms delay lets the soft keyboard close before the popup measures and anchors
            // under inputLayout; the check stops a second tap from showing it twice.
            this.inputLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (accountPopup == null || !accountPopup.isShowing()) {
                        showAccountDropdown();
                        // The up arrow marks the open popup; the dismiss listener set in
                        // showAccountDropdown turns it back down.
                        accountArrow.setImageResource(ResourceLookup.Drawable.ppxIcArrowUp2);
                    }
                }
            }, 200);
        }
    }

    /**
     * The popup is built once, sized to the input row's width at that moment, then reused with a
     * fresh user list on every show.
     */
    public final void showAccountDropdown() {
        if (this.accountPopup == null) {
            this.accountPopup = new AccountListPopup(getActivity(), 1);
            this.accountPopup.setWidth(this.inputLayout.getWidth());
            // Row taps and row actions come back to onUserClicked and onUserAction.
            this.accountPopup.setListener(this);
            this.accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs whenever the popup closes, including the dismiss calls in onUserClicked
                    // and onUserAction, so the arrow returns to pointing down.
                    accountArrow.setImageResource(ResourceLookup.Drawable.ppxIcArrowDown2);
                }
            });
        }
        this.accountPopup.setUsers(this.accountList);
        // The -2dp vertical offset pulls the popup up to overlap the input row's bottom edge.
        this.accountPopup.showAsDropDown(this.inputLayout, 0, -DeviceChannelUtils.dpToPx(2.0F));
    }

    /**
     * The picked account's bound phone replaces any typed text; the SMS code field is left as it
     * was.
     */
    @Override
    public void onUserClicked(int position, UserInfo userInfo) {
        // Concatenating with "" turns a null phone into the text "null" rather than throwing.
        this.phoneInput.setText("" + userInfo.getBindPhoneNum());
        // The cursor goes after the last character of the same text just set.
        this.phoneInput.setSelection(("" + userInfo.getBindPhoneNum()).length());
        this.accountPopup.dismiss();
        // setText triggers onTextChanged, which shows the clear button, so it is hidden again
        // after the selection.
        this.clearButton.setVisibility(View.GONE);
    }

    /**
     * position is used for the in-memory list and userInfo for the stored record.
     */
    @Override
    public void onUserAction(int position, UserInfo userInfo) {
        // Removes by position first, so the position must match accountList's order as last passed
        // to setUsers.
        this.accountList.remove(position);
        // With three accounts and position 1 removed, the list keeps the former entries 0 and 2,
        // userInfo goes to UserInfoStore.deleteUser, and the popup is refreshed with the two that
        // remain.
        UserInfoStore.deleteUser(userInfo);
        this.accountPopup.setUsers(this.accountList);
        // When the last account is removed, the arrow is hidden and the popup closed, since there
        // is nothing left to list.
        if (this.accountList.size() == 0) {
            this.accountArrow.setVisibility(View.GONE);
            this.accountPopup.dismiss();
        }
    }

    /**
     * Replaces the list contents in place, so the list the popup holds sees the change; null or
     * empty input just clears it.
     */
    public void setAccountList(List<UserInfo> users) {
        // The list is cleared first, so users must be a different list from accountList; passing
        // accountList itself would leave it empty.
        this.accountList.clear();
        if (users != null && users.size() > 0) {
            this.accountList.addAll(users);
        }
        this.accountArrow.setVisibility(this.accountList.size() == 0 ? View.GONE : View.VISIBLE);
        // Prefills the first account's phone only when the field is empty, so text the user typed
        // is never overwritten.
        if (this.accountList.size() > 0 && TextUtils.isEmpty(this.phoneInput.getText())) {
            // The watcher is detached so this prefill does not show the clear button;
            // updateGetCodeButton is then called by hand instead.
            this.phoneInput.removeTextChangedListener(this);
            // Only the first account is used, and its getBindPhoneNum value is set as returned.
            this.phoneInput.setText(this.accountList.get(0).getBindPhoneNum());
            // The watcher is added back right away, so later typing updates the buttons again.
            this.phoneInput.addTextChangedListener(this);
            updateGetCodeButton();
        }
    }

    @Override
    public void onSmsSent() {
        showToast("验证码发送成功，请注意查收");
    }

    @Override
    public void showCountdown(int seconds) {
        // A call with seconds 5 shows "5s" and keeps the view disabled; the flag stops text
        // changes from re-enabling it during the countdown.
        countingDown = true;
        getCodeView.setEnabled(false);
        getCodeView.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        // The button is enabled here whatever the phone length; the 11-character rule applies
        // again at the next text change.
        countingDown = false;
        getCodeView.setEnabled(true);
        // The label changes to the retry text so the user can request another code.
        getCodeView.setText("重新获取");
    }

    @Override
    public void showSmsError(String error) {
        showToast(error);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Accounts are reloaded each time this page is shown again, so removals or new logins
        // elsewhere are picked up.
        if (!hidden) {
            this.loginActivity.getPresenter().loadPhoneAccounts();
        }
    }

    @Override
    public void showToast(final String message) {
        // Posts to the UI thread because presenter callbacks may arrive off it; after detach the
        // activity is null and the toast is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(message);
                }
            });
        }
    }

    public final void updateGetCodeButton() {
        // Exactly 11 characters enables the button; the length alone is checked, not whether they
        // are digits. While the SMS countdown runs, the button is left as the countdown set it.
        if (this.countingDown) {
            return;
        }
        if (this.phoneInput.getText().length() == 11) {
            // The colour follows the enabled state: ppxTextLink when usable, ppxViewDisable
            // otherwise. Ten characters disable the button, eleven enable it, and a twelfth
            // disables it again.
            this.getCodeView.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextLink));
            this.getCodeView.setEnabled(true);
        } else {
            this.getCodeView.setTextColor(getResources().getColor(ResourceLookup.Color.ppxViewDisable));
            this.getCodeView.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including the setText calls from onUserClicked and the clear button,
        // but not the prefill in setAccountList.
        this.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateGetCodeButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Neither field's length is checked here, so a short phone number can still reach startLogin.
     */
    public void submitLogin() {
        // Text is read as entered and is not trimmed; a phone made only of spaces passes the
        // emptiness check.
        String account = this.phoneInput.getText().toString();
        String smsCode = this.smsCodeInput.getText().toString();
        // The phone is checked before the code, so with both empty only the phone message appears.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入短信验证码");
            return;
        }
        // The values go under the keys "phone" and "smsCode"; the Bundle is final so that the
        // agreement dialog callback can capture it.
        final Bundle args = new Bundle();
        args.putString("phone", account);
        args.putString("smsCode", smsCode);
        // The countdown is reset before the agreement check, so it restarts even when login is
        // then blocked.
        if (this.smsPresenter != null) {
            this.smsPresenter.resetCountdown();
        }
        if (!this.agreeCheckBox.isChecked()) {
            // Once the agreement dialog has been shown, an unchecked box only gives a toast; the
            // dialog does not appear again.
            if (AgreementHelper.hasShownAgreementDialog()) {
                showToast("请先阅读并勾选同意相关协议后进行登录");
            } else {
                // Agreeing in the dialog starts the login without ticking the checkbox, using the
                // same args built above.
                AgreementDialog dialog = AgreementDialog.create(getActivity(), new AgreementDialog.AgreeCallback() {
                    @Override
                    public void onAgree() {
                        loginActivity.getPresenter().startLogin(1, args);
                        hideSoftInput(getActivity());
                    }
                });
                // The dialog is shown without waiting; submitLogin returns at once, and login
                // happens only in onAgree.
                dialog.show();
            }
        } else {
            // Login type 1 is the same value the agreement callback passes, so both paths start
            // the same login.
            this.loginActivity.getPresenter().startLogin(1, args);
            hideSoftInput(getActivity());
        }
    }

    /**
     * Called once from onViewCreated. The text and its four links are fixed; only the target URLs
     * come from SdkGlobalConfig.
     */
    public final void setupAgreementText() {
        final String readText = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        // Each range is looked up in the same text, so editing any link label here must also
        // change its search string.
        final int[] userAgreementRange = TextRangeUtil.indexRange(readText, "用户协议");
        final int[] privacyRange = TextRangeUtil.indexRange(readText, "隐私协议");
        final int[] childrenRange = TextRangeUtil.indexRange(readText, "儿童协议保护指引");
        final int[] thirdSdkRange = TextRangeUtil.indexRange(readText, "第三方SDK列表");

        // If any label is not found, the whole text falls back to plain and no link is clickable.
        if (userAgreementRange == null || privacyRange == null || childrenRange == null || thirdSdkRange == null) {
            // The problem is only logged through LogUtil.d; the user sees the same words without
            // links.
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            this.agreementText.setText(readText);
            return;
        }

        // Each range gives its start at index 0 and its end at index 1 to setSpan;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a range's edges out of the link.
        SpannableStringBuilder spannable = new SpannableStringBuilder(readText);

        // First span: the user agreement, which opens the config's protocol URL through
        // openSideWebUrl.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is read from the global config on each tap, not when the span is built,
                // so later config changes reach the link.
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is set; since the base updateDrawState is not called, the
                // link keeps the TextView's own text colour.
                ds.setUnderlineText(true);
            }
        }, userAgreementRange[0], userAgreementRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy link; like the others, its URL is looked up at tap time.
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, privacyRange[0], privacyRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, childrenRange[0], childrenRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Last span, the third-party SDK list, which opens getSdkUrl.
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getSdkUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, thirdSdkRange[0], thirdSdkRange[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; without it the
        // spans draw but do not respond.
        this.agreementText.setMovementMethod(new LinkMovementMethod());
        // The plain-text fallback above skips the movement method, so no link handling is attached
        // in that case.
        this.agreementText.setText(spannable);
    }
}
