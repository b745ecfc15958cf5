/*
 * Collects an account name, a password and, depending on config, a real name and ID number, then
 * passes them to the LoginActivity presenter's startPasswordLogin. onViewCreated binds the views,
 * wires the clicks and strips spaces from the real-name inputs. onHiddenChanged lays out the
 * real-name section each time the page is shown, using the real-name type in SdkGlobalConfig.
 * onClick validates and submits, toggles password masking, expands the section, opens the tip link
 * or goes back to pageType. The agreement text is built once, with four clickable links to URLs
 * read from the global config.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.TextRangeUtil;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.AgreementDialog;

/**
 * Account registration screen: username and password, an optional or mandatory real-name section,
 * and a must-check agreement box. The back button returns to pageType.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    public ScrollView scrollView;//主布局
    public TextView versionText;//版本号
    public EditText accountInput;//账号
    public EditText passwordInput;//密码
    /**
     * Its checked state is read only at submit, and the code never ticks it, not even after the
     * user agrees in the dialog.
     */
    public CheckBox agreeCheckBox;//协议前的勾选框
    public TextView agreementText;//协议前的文案（包含了各种协议）
    public Button loginButton;//登录按钮
    public ImageButton passwordToggleButton;//密码显示隐藏的按钮
    public LoginActivity activity;
    public ImageView backButton;//返回按钮
    /**
     * A clickable tip line; its text comes from the config in onHiddenChanged, and a tap opens
     * getRealNameTipUrl.
     */
    public TextView tipText;
    public ImageView expandButton;//展开更多的按钮
    public View noticeLayout;//展开后显示的内容，隐藏状态下是gone
    /**
     * Inside noticeLayout; their text is sent with the registration even when the section is
     * collapsed.
     */
    public EditText nameInput;
    public EditText idCardInput;
    /**
     * Hidden together with the section when real-name is off, and also in the mandatory case when
     * there is no tip.
     */
    public View dividerView;
    /**
     * Page index passed to activity.switchToPage when back is pressed. It stays 17 unless
     * setPageType is called first.
     */
    public int pageType = 17;

    /**
     * No arguments are read; pageType is set afterwards through setPageType.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    /**
     * Takes effect at the next back tap; no view is updated here.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast throws ClassCastException if the fragment is hosted anywhere but
        // LoginActivity. onClick later relies on this field to reach the presenter.
        activity = (LoginActivity) getActivity();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentRegister;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化控件
        scrollView = view.findViewById(ResourceLookup.Id.ppxScrollview);
        accountInput = view.findViewById(ResourceLookup.Id.ppxEtUsername);
        passwordInput = view.findViewById(ResourceLookup.Id.ppxEtPwd);
        agreeCheckBox = view.findViewById(ResourceLookup.Id.ppxCbLicence);
        agreementText = view.findViewById(ResourceLookup.Id.ppxTvRegisterLicence);
        loginButton = view.findViewById(ResourceLookup.Id.ppxBtnRegister);
        passwordToggleButton = view.findViewById(ResourceLookup.Id.ppxIvTogglePwd);
        backButton = view.findViewById(ResourceLookup.Id.btnTitlebarBack);
        tipText = view.findViewById(ResourceLookup.Id.ppxTvRealnameTip);
        noticeLayout = view.findViewById(ResourceLookup.Id.ppxLayoutRealname);
        nameInput = view.findViewById(ResourceLookup.Id.ppxEtChineseName);
        idCardInput = view.findViewById(ResourceLookup.Id.ppxEtIdentity);
        versionText = view.findViewById(ResourceLookup.Id.ppxTvSdkVersion);
        // The version shown is the literal "3.1.41" appended to the localized prefix. It does not
        // follow any build setting.
        versionText.setText(getString(ResourceLookup.StringRes.ppxVersionInfoColon) + "3.1.41");
        expandButton = view.findViewById(ResourceLookup.Id.ppxIvArrow);
        // This repeats the tipText lookup from a few lines up. The result is the same view.
        tipText = view.findViewById(ResourceLookup.Id.ppxTvRealnameTip);
        dividerView = view.findViewById(ResourceLookup.Id.ppxLayoutRealTip);

        //设置点击监听器和一些初始化设置
        loginButton.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
        // Built after the views are bound, since it writes to agreementText.
        setupAgreementText();// 初始化带有超链接的协议文本
        // The field starts masked. The toggle in onClick compares against
        // HideReturnsTransformationMethod, so this initial state makes the first tap reveal the
        // password.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());//默认密码隐藏

        //过滤空格、换行符
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a b" gives "ab". The setText call re-enters this watcher, but the new
                // text has no space or newline, so the nested call changes nothing.
                if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                    String result = s.toString().replace(" ", "").replace("\n", "");
                    nameInput.setText(result);
                    // The cursor always moves to the end, even when the space was removed from the
                    // middle.
                    nameInput.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same filtering as for the name: setText re-enters once, and the nested call
                // stops because the cleaned text has nothing left to strip.
                if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                    String result = s.toString().replace(" ", "").replace("\n", "");
                    idCardInput.setText(result);
                    idCardInput.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showToast(String toast) {
        // Posted to the UI thread; once the fragment is detached, getActivity is null and the
        // message is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(toast);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Validation runs in a fixed order: account, password, real-name fields, then agreement;
        // the first failure shows its toast and stops.
        if (v == loginButton) {
            // The real-name fields are read even when collapsed, so text typed before collapsing
            // is still sent.
            final String account = accountInput.getText().toString();
            final String password = passwordInput.getText().toString();
            final String name = nameInput.getText().toString();
            final String idCardNumber = idCardInput.getText().toString();
            // Only the length is checked, 4 to 16 characters. The "digits/letters" wording in the
            // message is not enforced here.
            if (TextUtils.isEmpty(account) || account.length() < 4 || account.length() > 16) {
                showToast("请输入4-16位数字/字母账号");
                return;
            }
            // The password follows the same length-only rule: "abc" is rejected, "abcd" passes,
            // and 17 characters are rejected.
            if (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16) {
                showToast("请输入4-16位数字/字母密码");
                return;
            }
            //校验姓名和身份证号
            if (SdkGlobalConfig.getInstance().getControlCount() == 2) {   //强制实名
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCardNumber)) {
                    showToast("请输入身份证号码");
                    return;
                }
            } else { //其它情况：姓名和身份证号须同时填写或同时不填
                // Outside the mandatory setting, both fields empty passes; a name with no ID
                // number asks for the ID, and an ID with no name asks for the name.
                if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(idCardNumber)) {
                    showToast("请输入身份证号码");
                    return;
                }
                if (!TextUtils.isEmpty(idCardNumber) && TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
            }
            //未勾选协议
            if (!agreeCheckBox.isChecked()) {
                // The agreement dialog is offered only once. After that, an unchecked box just
                // produces a toast. Agreeing in the dialog registers with the values captured at
                // click time, without ticking the checkbox.
                if (AgreementHelper.hasShownAgreementDialog()) {
                    showToast("请先阅读并勾选同意相关协议后进行登录");
                } else {
                    AgreementDialog.create(getActivity(), new AgreementDialog.AgreeCallback() {
                        @Override
                        public void onAgree() {
                            activity.getPresenter().startPasswordLogin(account, password, name, idCardNumber);
                            hideSoftInput(getActivity());
                        }
                    }).show();
                }
                // Registration never proceeds in this branch unless it goes through the dialog
                // callback.
                return;
            }
            // With the box checked, the presenter is called at once, with name and ID possibly
            // empty strings.
            activity.getPresenter().startPasswordLogin(account, password, name, idCardNumber);
            hideSoftInput(getActivity());
        } else if (v == passwordToggleButton) { // 处理密码显示/隐藏的切换
            // Reference comparison against the shared singleton tells which mode is currently
            // active.
            if (passwordInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // The icon shows the mode just chosen: ppxIcPwdHideGrey36 while masked,
                // ppxIcPwdShowGrey36 while visible.
                passwordToggleButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGrey36);
            } else {
                // Revealing swaps in HideReturnsTransformationMethod, the instance the check above
                // looks for on the next tap.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggleButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdShowGrey36);
            }
        } else if (v == backButton) {
            // pageType is 17 unless setPageType was called; the activity decides what that page
            // is.
            activity.switchToPage(pageType);
        } else if (v == expandButton) {
            //展开或隐藏实名区域
            if (noticeLayout.getVisibility() == View.GONE) {
                noticeLayout.setVisibility(View.VISIBLE);
                // The up arrow marks the open state, and the down arrow in the other branch marks
                // it closed.
                expandButton.setImageResource(ResourceLookup.Drawable.ppxIcArrowUp);
                // With the real-name fields visible, the IME action on the password moves focus on
                // to them. Once they are hidden, the password is the last field, so the action
                // becomes Done.
                passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                noticeLayout.setVisibility(View.GONE);
                expandButton.setImageResource(ResourceLookup.Drawable.ppxIcArrowDown);
                passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        } else if (v == tipText){//打开实名提示的链接
            // With no config or an empty tip URL, the tap does nothing.
            ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
            if (controlInfo != null && !TextUtils.isEmpty(controlInfo.getRealNameTipUrl())) {
                SdkNavigator.openSideWebUrl(controlInfo.getRealNameTipUrl());
            }
        }
    }

    /**
     * 使用TextRangeUtil 进行文本处理
     */
    public final void setupAgreementText() {
        // The clickable ranges are found by searching for substrings of this text. If any label is
        // renamed here without updating the matching search, the whole text falls back to plain,
        // unclickable text.
        String fullText = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        int[] xy1 = TextRangeUtil.indexRange(fullText, "用户协议");
        int[] xy2 = TextRangeUtil.indexRange(fullText, "隐私协议");
        int[] xy3 = TextRangeUtil.indexRange(fullText, "儿童协议保护指引");
        int[] xy4 = TextRangeUtil.indexRange(fullText, "第三方SDK列表");
        if (xy1 == null || xy2 == null || xy3 == null || xy4 == null) {
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            agreementText.setText(fullText);
            return;
        }
        // Each range gives its start at index 0 and its end at index 1 to setSpan;
        // EXCLUSIVE_EXCLUSIVE keeps text added at the edges outside the link.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        // Each span keeps the underline but does not call super.updateDrawState. As a result, the
        // default link colour is not applied.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is fetched from the config on every tap, so the link follows config
                // changes made after the text was built.
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, xy1[0], xy1[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy link, also read at tap time.
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, xy2[0], xy2[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, xy3[0], xy3[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getSdkUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, xy4[0], xy4[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A movement method is required for ClickableSpan taps to be delivered to the TextView.
        agreementText.setMovementMethod(new LinkMovementMethod());
        // In the fallback branch no movement method is set, so the plain text has no link handling
        // at all.
        agreementText.setText(spannableString);
    }

    /**
     * The real-name section is laid out only here, each time the fragment becomes visible, so a
     * config change between showings is applied on the next show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible does any work; hiding leaves the layout as it was.
        if (!hidden) {
            //根据实名类型初始化布局
            ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
            // getRealNameType is read once each time the fragment is shown. -1 stands in for "no
            // config". Values outside 1..2 hide the whole real-name section.
            int count = controlInfo == null ? -1 : controlInfo.getRealNameType();
            if (count <= 0 || count > 2) {  //不显示
                // Type 0, a negative type, 3 or more, or no config all take this path; for
                // example, type 3 hides both the section and the divider.
                noticeLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                return;
            }
            String tip;
            // Optional type: the section starts open with an up arrow, which matches the expanded
            // state that onClick toggles from.
            if (count == 1) { //自由选择实名
                noticeLayout.setVisibility(View.VISIBLE);
                // The divider row is shown with the section here, unlike the mandatory case
                // without a tip.
                dividerView.setVisibility(View.VISIBLE);
                // The config tip is used as given; only an empty or null tip falls back to the
                // built-in label.
                tip = controlInfo.getRealNameTip();
                if (TextUtils.isEmpty(tip)) {
                    tip = "实名认证";
                }
                // The tip may carry HTML markup from the config. The built-in fallback is plain
                // text.
                tipText.setText(Html.fromHtml(tip));
                expandButton.setImageResource(ResourceLookup.Drawable.ppxIcArrowUp);
                // The arrow is made visible again in case an earlier showing hid it.
                expandButton.setVisibility(View.VISIBLE);
            } else {    //强制实名
                // Mandatory type: the section is shown, and onClick requires both fields.
                noticeLayout.setVisibility(View.VISIBLE);
                // For mandatory real-name with no tip, the divider row is hidden. A 15dp top
                // margin replaces its spacing. This cast assumes noticeLayout sits inside a
                // LinearLayout.
                if (TextUtils.isEmpty(controlInfo.getRealNameTip())) {
                    dividerView.setVisibility(View.GONE);
                    //距离顶部15dp
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noticeLayout.getLayoutParams();
                    // dpToPx converts 15 dp to pixels for this device's density before the value
                    // is stored as the margin.
                    layoutParams.topMargin = DeviceChannelUtils.dpToPx(15.0F);
                    noticeLayout.setLayoutParams(layoutParams);
                } else {
                    tip = controlInfo.getRealNameTip();
                    tipText.setText(Html.fromHtml(tip));
                    // With a tip, the divider is shown and the tip text is set, as in the optional
                    // type.
                    dividerView.setVisibility(View.VISIBLE);
                    // In the mandatory case the section cannot be collapsed, so the expand arrow
                    // is hidden.
                    expandButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
