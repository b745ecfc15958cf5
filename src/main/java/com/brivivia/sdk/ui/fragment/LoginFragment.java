/*
 * Drives the account-and-password login screen hosted by LoginActivity. It binds views in
 * onViewCreated, fills the account field from fragment arguments, from the saved-account list or
 * from a popup pick, then validates input and hands a login type and Bundle to the activity's
 * presenter. Two modes share the password field: typed-password login, and token login, where the
 * field holds a fixed placeholder and the stored token and user id are sent instead. The fields
 * token, isTokenLogin and userId carry that mode, and passwordWatcher resets it on any password
 * edit, so code that enters token mode either detaches the watcher first or sets the token after
 * writing the placeholder. Login also needs the agreement checkbox ticked or acceptance in
 * AgreementDialog.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.AccountListPopup;
import com.brivivia.sdk.ui.dialog.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every bound control and as the AccountListPopup listener for
 * picking or removing a saved account.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, AccountListPopup.AccountListener {

    
    public TextView registerText;
    public TextView findPwdButton;

    public CheckBox agreementCheckBox;
    public ImageView clear_password_im;
    public ImageView clear_account_im;
    public Button phonelogin_button;
    public EditText passwordEdit;
    public ImageView imageView;
    public LinearLayout linearLayout_id;
    /**
     * Created lazily by showAccountPopup and then reused; it stays null until the arrow is first
     * tapped.
     */
    public AccountListPopup accountPopup;
    public LoginActivity activity;
    public TextView agreementText;
    public EditText accountEdit;
    public Button loginButton;
    /**
     * Saved accounts shown in the popup. setAccounts replaces its contents, onUserAction removes
     * entries and clearSavedPassword blanks their tokens.
     */
    public List<UserInfo> accountList = new ArrayList<>();
    /**
     * Token sent for type-3 login; passwordWatcher resets it to an empty string on any password
     * edit.
     */
    public String token;
    /**
     * True only while the password field holds the untouched placeholder; it decides whether
     * submitLogin checks the password and which login type it sends.
     */
    public boolean isTokenLogin;
    /**
     * Set by fillAccountFields and onUserClicked, and sent with the token in token mode.
     */
    public String userId;
    public TextView textView; // 游戏版本号
    public ImageButton imageButton;
    /**
     * Ten-character placeholder written into the password field in token mode; the
     * setSelection(10) calls rely on this length to put the cursor at its end.
     */
    public final String PASSWORD_IS_NULL = "XXXXXXXXXX";

    /**
     * Starts with an empty argument Bundle; callers can add username, token and userid keys, which
     * onViewCreated reads and then removes.
     */
    public static LoginFragment newInstance(){
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(new Bundle());
        return loginFragment;
    }


    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentLoginByAccount;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host to be a LoginActivity, otherwise the cast throws ClassCastException;
        // every presenter call and page switch below goes through this field.
        activity = (LoginActivity) getActivity();

        // Asks the presenter to load saved accounts once the fragment is attached.
        activity.getPresenter().loadUsernameAccounts();
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view identity. The numbers passed to switchToPage are page ids that
        // LoginActivity interprets.
        if (v == loginButton) {
            // 登录
            submitLogin();
        } else if (v == registerText) {
            // 到注册页面
            activity.switchToPage(16);
        }else if (v == phonelogin_button){
            // 到快捷登陆
            activity.getQuickLoginFragment().setPageType(17);
            // The quick-login fragment gets its page type before the switch, so it is already
            // configured when shown.
            activity.switchToPage(21);
        } else if (v == findPwdButton) {
            // 找回密码
            activity.switchToPage(22);
        } else if (v == imageButton) {
            // 控制密码显示与隐藏
            if (passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                // The password was visible, so it is masked again and the closed-eye icon is
                // shown.
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGrey36);
            } else {
                // In token mode the field holds only the placeholder, so it is cleared before
                // being revealed; that clear also fires passwordWatcher, which ends token mode.
                if (isTokenLogin) {
                    passwordEdit.setText("");
                }
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdShowGrey36);
            }
            //密码文本框设置光标位置
            if (!TextUtils.isEmpty(passwordEdit.getText())) {
                // Moves the cursor to the end after the transformation changes.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        } else if (v == imageView) {
            // 隐藏键盘弹出账号列表
            hideSoftInput(getActivity());
            // The popup opens 200 ms after the keyboard hide request. The check inside skips it
            // when a popup is already showing, so quick repeated taps don't open it twice.
            linearLayout_id.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (accountPopup == null || !accountPopup.isShowing()) {
                        showAccountPopup();
                        imageView.setImageResource(ResourceLookup.Drawable.ppxIcArrowUp2);
                    }
                }
            }, 200);
        } else if (v == clear_account_im) {
            // Clearing either field fires the watchers; the password clear ends token mode through
            // passwordWatcher.
            accountEdit.setText("");
            passwordEdit.setText("");
        } else if (v == clear_password_im) {
            // The password clear also ends token mode through passwordWatcher.
            passwordEdit.setText("");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads saved accounts each time the fragment becomes visible again.
        if (!hidden) {
            activity.getPresenter().loadUsernameAccounts();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayout_id = (LinearLayout) view.findViewById(ResourceLookup.Id.ppxLlUsername);
        clear_account_im = (ImageView) view.findViewById(ResourceLookup.Id.ppxIvClearAccount);
        clear_password_im= (ImageView) view.findViewById(ResourceLookup.Id.ppxIvClearPwd);
        imageView = (ImageView) view.findViewById(ResourceLookup.Id.ppxIvMore);
        accountEdit = (EditText) view.findViewById(ResourceLookup.Id.ppxEtUsername);
        passwordEdit = (EditText) view.findViewById(ResourceLookup.Id.ppxEtPwd);
        registerText =(TextView) view.findViewById(ResourceLookup.Id.ppxTvPhoneLogin);
        findPwdButton = (TextView) view.findViewById(ResourceLookup.Id.ppxTvFindPwd);
        phonelogin_button = (Button) view.findViewById(ResourceLookup.Id.ppxBtnFastRegister);
        loginButton = (Button) view.findViewById(ResourceLookup.Id.ppxBtnEnterGame);
        imageButton = (ImageButton) view.findViewById(ResourceLookup.Id.ppxIvTogglePwd);
        agreementCheckBox = (CheckBox) view.findViewById(ResourceLookup.Id.ppxCbLicence);
        agreementText = (TextView) view.findViewById(ResourceLookup.Id.ppxTvRegisterLicence);
        textView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvSdkVersion);
        // Appends a fixed version string to the localized label.
        textView.setText(getString(ResourceLookup.StringRes.ppxVersionInfoColon) + "3.1.41");
        clear_account_im.setOnClickListener(this);
        clear_password_im.setOnClickListener(this);
        imageView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        phonelogin_button.setOnClickListener(this);
        findPwdButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        setupAgreementText();

        // bindListeners attaches both text watchers, so it must run after the views are found and
        // before the argument handling below, which detaches and reattaches them.
        bindListeners();

        // 处理传递过来的参数
        if (getArguments() != null) {
            // The full username, token and userid triple enters token mode. The keys are removed
            // once used, so a later onViewCreated with the same arguments does not refill the
            // fields.
            if (getArguments().containsKey("username") &&
                    getArguments().containsKey("token") &&
                    getArguments().containsKey("userid")) {
                String userName = getArguments().getString("username");
                String token = getArguments().getString("token");
                String userId = getArguments().getString("userid");
                getArguments().remove("username");
                getArguments().remove("token");
                getArguments().remove("userid");

                fillAccountFields(userName, token, userId);
            } else if (getArguments().containsKey("username")) {
                String userName = getArguments().getString("username");
                accountEdit.setCursorVisible(false);
                accountEdit.removeTextChangedListener(accountWatcher);
                accountEdit.setText(userName);
                accountEdit.setSelection(userName.length());
                accountEdit.addTextChangedListener(accountWatcher);
                getArguments().remove("username");
            }
        }

        // A control setting of 2, or a limited context, hides the phone-login button and zeroes
        // the login button's left margin so it does not stay offset beside the gone button.
        if ((SdkGlobalConfig.getInstance().getControlEnabled() == 2) || SdkContext.isLimited()) {
            phonelogin_button.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
            params.leftMargin = 0;
            loginButton.setLayoutParams(params);
        }
    }


    @Override
    public void showToast(final String msg) {
        // This local variable shadows the activity field. The toast is posted to the UI thread, so
        // any thread may call this, and it is skipped once the fragment is detached.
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

    /**
     * Static helper that lets the agreement callback reach the fragment's hideSoftInput.
     */
    public static void hideKeyboardFor(LoginFragment fragment, Context context) {
        fragment.hideSoftInput(context);
    }

    /**
     * Builds the agreement line with four tappable ranges. TextRangeUtil.indexRange gives each
     * range as a start/end pair that is used directly as span bounds.
     */
    private void setupAgreementText() {
        String text = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";

        int[] userProtocolIndex = TextRangeUtil.indexRange(text, "用户协议");
        int[] privacyPolicyIndex = TextRangeUtil.indexRange(text, "隐私协议");
        int[] childProtocolIndex = TextRangeUtil.indexRange(text ,"儿童协议保护指引");
        int[] sdkListIndex = TextRangeUtil.indexRange(text ,"第三方SDK列表");
        // If any title cannot be located, the text is shown without links instead of placing spans
        // on wrong ranges.
        if (userProtocolIndex == null || privacyPolicyIndex == null || childProtocolIndex == null || sdkListIndex == null) {
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            agreementText.setText(text);
            return;
        }

        // 设置可点击文本
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // Each span reads its URL from SdkGlobalConfig at tap time, not at setup. Overriding
        // updateDrawState without calling super keeps the underline but skips the default link
        // colour.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, userProtocolIndex[0], userProtocolIndex[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, privacyPolicyIndex[0], privacyPolicyIndex[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, childProtocolIndex[0], childProtocolIndex[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getSdkUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, sdkListIndex[0], sdkListIndex[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the text
        // would not react.
        agreementText.setMovementMethod(new LinkMovementMethod());
        agreementText.setText(span);
    }

    /**
     * Validates the fields and builds the login request. Example: the account "abc" (3 chars) is
     * rejected. In token mode the 10-char placeholder skips the password check entirely.
     */
    public void submitLogin() {
        final int loginType;
        final Bundle userInfo;
        String userName = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The account must be 4 to 16 characters in both modes.
        if (TextUtils.isEmpty(userName) || userName.length() < 4 || userName.length() > 16) {
            showToast("请输入4-16位账号");
            return;
        }

        // Password length is checked only for typed-password login.
        if (!isTokenLogin && (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16)) {
            showToast("请输入4-16位密码");
            return;
        }

        // Type 2 sends username and pwd. Type 3 sends username with the stored token and userId.
        if (!isTokenLogin) {
            loginType = 2;
            userInfo = new Bundle();
            userInfo.putString("username", userName);
            userInfo.putString("pwd", password);
        } else {
            loginType = 3;
            userInfo = new Bundle();
            userInfo.putString("username", userName);
            userInfo.putString("token", token);
            userInfo.putString("userid", userId);
        }

        // With the box unchecked, login never starts here. If the dialog was offered before, only a toast
        // is shown. Otherwise a dialog opens and login starts only from its onAgree callback,
        // using the type and bundle captured above.
        if (!agreementCheckBox.isChecked()) {
            if (AgreementHelper.hasShownAgreementDialog()){
                showToast("请先阅读并勾选同意相关协议后进行登录");
            }else {

                AgreementDialog.AgreeCallback agreeCallback = new AgreementDialog.AgreeCallback(){
                    @Override
                    public void onAgree(){
                        loginActivityOf(LoginFragment.this).getPresenter().startLogin(loginType,userInfo);
                        hideKeyboardFor(LoginFragment.this,getActivity());
                    }
                };
                AgreementDialog.create(getActivity(),agreeCallback).show();
            }
            return;
        }
        // With the box ticked, login starts at once and the keyboard is hidden.
        activity.getPresenter().startLogin(loginType,userInfo);
        hideSoftInput(getActivity());
    }

    /**
     * Static accessor the anonymous agreement callback uses to reach the cached activity.
     */
    public static LoginActivity loginActivityOf(LoginFragment fragment) {
        return fragment.activity;
    }

    /**
     * Clears the password field, which also ends token mode through passwordWatcher. It then
     * blanks the token of every list entry whose name equals the current account, so picking that
     * entry from the popup later gives an empty password field.
     */
    public void clearSavedPassword() {
        passwordEdit.setText("");
        String accountStr = accountEdit.getText().toString();
        if (!TextUtils.isEmpty(accountStr) && accountList.size() > 0) {
            for (UserInfo info : accountList) {
                if (TextUtils.equals(accountStr, info.getUserName())) {
                    info.setToken("");
                }
            }
        }
    }

    /**
     * The popup is built once and reused, and its width is taken from the username row only at
     * first creation. Each call refreshes it with the current accountList and drops it 2 dp up
     * over the row's bottom edge.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {
            accountPopup = new AccountListPopup(getActivity(), 0);
            accountPopup.setWidth(linearLayout_id.getWidth());
            accountPopup.setListener(this);
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal turns the arrow back to pointing down.
                    imageView.setImageResource(ResourceLookup.Drawable.ppxIcArrowDown2);
                }
            });
        }
        accountPopup.setUsers(accountList);
        accountPopup.showAsDropDown(linearLayout_id, 0, -DeviceChannelUtils.dpToPx(2.0F));
    }

    /**
     * Enters token mode only when both userName and token are non-empty. Otherwise only a
     * non-empty name is filled and isTokenLogin is left as it was; userId is stored either way.
     * Both watchers are detached around the writes, so the placeholder does not fire
     * passwordWatcher and undo token mode.
     */
    public void fillAccountFields(String userName, String token, String userId) {
        clear_password_im.setVisibility(View.GONE);
        clear_account_im.setVisibility(View.GONE);
        accountEdit.setCursorVisible(false);
        passwordEdit.setCursorVisible(false);
        imageButton.setVisibility(View.GONE);
        this.userId = userId;
        accountEdit.removeTextChangedListener(accountWatcher);
        passwordEdit.removeTextChangedListener(passwordWatcher);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(userName)) {
                accountEdit.setText(userName);
                accountEdit.setSelection(userName.length());
            }
        } else {
            passwordEdit.setText(PASSWORD_IS_NULL);
            passwordEdit.setSelection(10);
            isTokenLogin = true;
            this.token = token;
            accountEdit.setText(userName);
            accountEdit.setSelection(userName.length());
        }
        // Always ends masked, with the matching icon, so the placeholder is not shown as plain
        // text.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imageButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGrey36);
        // 2.文本输入做监听
        accountEdit.addTextChangedListener(accountWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    /**
     * Removes a saved account from both accountList and UserInfoStore; position must index
     * accountList. When the last account goes, the arrow is hidden and the popup closed.
     */
    @Override
    public void onUserAction(int position, UserInfo userInfo) {
        accountList.remove(position);
        UserInfoStore.deleteUser(userInfo);
        accountPopup.setUsers(accountList);
        if (accountList.size() == 0) {
            imageView.setVisibility(View.GONE);
            accountPopup.dismiss();
        }
    }

    /**
     * Sets the initial hidden state of the clear and toggle icons and wires focus, touch, key and
     * IME listeners. Touch and IME handlers reveal the icons, and focus loss hides them.
     */
    private void bindListeners() {
        // 默认不显示
        clear_password_im.setVisibility(View.GONE);
        clear_account_im.setVisibility(View.GONE);
        accountEdit.setCursorVisible(false);
        passwordEdit.setCursorVisible(false);
        imageButton.setVisibility(View.GONE);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imageButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGrey36);
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the account field hides its clear icon.
                if (!hasFocus) {
                    clear_account_im.setVisibility(View.GONE);
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the password field hides both its clear icon and the show/hide toggle.
                if (!hasFocus) {
                    clear_password_im.setVisibility(View.GONE);
                    imageButton.setVisibility(View.GONE);
                }
            }
        });
        accountEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN reveals the cursor and icons. Returning false leaves the touch
                // to the EditText, so focus and cursor placement still happen.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    accountEdit.setCursorVisible(true);
                    clear_account_im.setVisibility(TextUtils.isEmpty(accountEdit.getText()) ? View.GONE
                            : View.VISIBLE);
                }
                return false;
            }
        });
        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    passwordEdit.setCursorVisible(true);
                    clear_password_im.setVisibility(TextUtils.isEmpty(passwordEdit.getText()) ? View.GONE
                            : View.VISIBLE);
                    imageButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        passwordEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // In token mode any delete key wipes the whole placeholder, and that text change
                // ends token mode.
                if (keyCode == KeyEvent.KEYCODE_DEL && isTokenLogin) {
                    passwordEdit.setText("");
                }
                return false;
            }
        });
        accountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //跳到密码输入框
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // IME Next moves to the password field, so its controls are revealed as a tap
                    // would reveal them; returning false lets the default focus move happen.
                    passwordEdit.setCursorVisible(true);
                    clear_password_im.setVisibility(TextUtils.isEmpty(passwordEdit.getText()) ? View.GONE
                            : View.VISIBLE);
                    imageButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done also reveals the password controls; returning false keeps the default IME
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    passwordEdit.setCursorVisible(true);
                    clear_password_im.setVisibility(TextUtils.isEmpty(passwordEdit.getText()) ? View.GONE
                            : View.VISIBLE);
                    imageButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // 2.文本输入做监听
        passwordEdit.addTextChangedListener(passwordWatcher);
        // Watchers are attached last, so the setup calls above do not fire them.
        accountEdit.addTextChangedListener(accountWatcher);
    }

    /**
     * Fills both fields from a popup pick. Watchers stay attached, so the password setText fires
     * passwordWatcher, which clears token and isTokenLogin; that is why token and isTokenLogin are
     * assigned after it. Example: an entry with token "t1" ends with the placeholder shown, token
     * "t1" and isTokenLogin true. An entry with an empty token ends with an empty field in
     * typed-password mode.
     */
    @Override
    public void onUserClicked(int position, UserInfo userInfo) {
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imageButton.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGrey36);
        userId = userInfo.getUserId();
        accountEdit.setText("" + userInfo.getUserName());
        accountEdit.setSelection(accountEdit.getText().toString().length());
        if (TextUtils.isEmpty(userInfo.getToken())) {
            // 没有保存token来登录
            passwordEdit.setText("");
        } else {
            // 如果有保存token来登录
            passwordEdit.setText(PASSWORD_IS_NULL);
            passwordEdit.setSelection(10);
            token = userInfo.getToken();
            isTokenLogin = true;
        }
        // Closes the popup and hides cursors and icons, so the filled fields look idle until
        // touched.
        accountPopup.dismiss();
        accountEdit.setCursorVisible(false);
        passwordEdit.setCursorVisible(false);
        clear_account_im.setVisibility(View.GONE);
        clear_password_im.setVisibility(View.GONE);
        imageButton.setVisibility(View.GONE);
    }

    /**
     * Replaces the list contents in place, keeping the same list object. Null or empty input
     * leaves it empty and hides the arrow. The first account's name is prefilled only when the
     * account field is empty, with accountWatcher detached so the clear icon is not shown.
     */
    public void setAccounts(List<UserInfo> accounts) {
        accountList.clear();
        if (accounts != null && accounts.size() > 0) {
            accountList.addAll(accounts);
        }
        imageView.setVisibility(accountList.size() == 0 ? View.GONE : View.VISIBLE);
        if (accountList.size() > 0 && TextUtils.isEmpty(accountEdit.getText())) {
            accountEdit.removeTextChangedListener(accountWatcher);
            accountEdit.setText(accountList.get(0).getUserName());
            accountEdit.addTextChangedListener(accountWatcher);
        }
    }

    /**
     * Ignores empty names and calls made before the view exists. Otherwise it sets typed-password
     * mode and clears the password. Example: setAccountName("") changes nothing.
     */
    public void setAccountName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (accountEdit != null) {
            isTokenLogin = false;
            accountEdit.setText(userName);
            passwordEdit.setText(null);
        }
    }





    /**
     * Shows the clear icon only for non-empty account text. Emptying the account also empties the
     * password, which in turn ends token mode.
     */
    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clear_account_im.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(s)) {
                // 文本框为空，则清空密码
                passwordEdit.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Any password change leaves token mode. Code that writes the placeholder must detach this
     * watcher or assign token and isTokenLogin afterwards.
     */
    public TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 如果改变的是密码，则表示是普通登录
            // （保存token来登录的情况下，密码框汇总是假密码10个"X",不会有额外字加进去）
            token = "";
            isTokenLogin = false;
            clear_password_im.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

}
