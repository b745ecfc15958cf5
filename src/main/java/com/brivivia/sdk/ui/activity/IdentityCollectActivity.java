/*
 * Collects a user's name and ID number and submits them through RealNameAuthPresenter in one of
 * two modes, picked by the "key_real_name_type" extra: 1 after login and 2 before payment.
 * onCreate binds the views, sets the tip text for the mode and strips spaces and line breaks from
 * both inputs as they change. onClick checks that both inputs are non-empty, then passes them with
 * the session's user name and token to the presenter, whose callbacks drive the loading state.
 * Mode 1 continues the flow from onDestroy, and mode 2 reopens the payment screen after success or
 * a non-mandatory exit.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.RealNameAuthPresenter;

/**
 * 实名认证页面
 */
public class IdentityCollectActivity extends BaseSideActivity<RealNameAuthPresenter> implements RealNameAuthPresenter.LoginView,
        View.OnClickListener {


    /**
     * Set to true in onCreate and back to false only in finish.
     */
    public static boolean isShowing;

    public View rootView;
    public EditText nameInput, idNumberInput;
    public Button submitButton;
    public ImageView closeButton3;
    public TextView tipText, versionText;
    public LoadStateHelper loading;

    /**
     * 实名认证类型
     * 1: 登录后实名认证
     * 2: 支付前实名认证
     */
    public int realNameType;

    /**
     * Set just before finish in onLoginSuccess, so onDestroy, which runs after finish, sees the
     * submission as done and does not send a mode-1 user back to login.
     */
    public boolean realNameDone = false;

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityIdentityCollect;
    }

    @Override
    public void finish() {
        super.finish();
        isShowing = false;
    }

    @Override
    public RealNameAuthPresenter initPresenter() {
        return new RealNameAuthPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        rootView = findViewById(ResourceLookup.Id.ppxBaseFl);
        nameInput = (EditText) findViewById(ResourceLookup.Id.ppxEtUsername);
        idNumberInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCard);
        submitButton = (Button) findViewById(ResourceLookup.Id.ppxBtnSubmit);
        closeButton3 = (ImageView) findViewById(ResourceLookup.Id.btnTitlebarBack);
        tipText = (TextView) findViewById(ResourceLookup.Id.ppxTvTips);
        versionText = (TextView) findViewById(ResourceLookup.Id.ppxTvSdkVersion);
        versionText.setText(getString(ResourceLookup.StringRes.ppxVersionInfoColon) + "3.1.41");
        submitButton.setOnClickListener(this);
        closeButton3.setOnClickListener(this);
        closeButton3.setVisibility(View.VISIBLE);
        loading = new LoadStateHelper(rootView);
        // Mode 0 means the extra is missing, so the screen closes at once; onDestroy then does
        // nothing, because it only acts for mode 1.
        realNameType = getIntent().getIntExtra("key_real_name_type", 0);
        if (realNameType == 0) {
            finish();
            return;
        }
        // Mode 1 shows the control region text and mode 2 the control notice, both from
        // SdkGlobalConfig; any other value leaves the tip as the layout set it.
        if (realNameType == 1) {
            tipText.setText(SdkGlobalConfig.getInstance().getControlRegion());
        } else if (realNameType == 2) {
            tipText.setText(SdkGlobalConfig.getInstance().getControlNotice());
        }
        // 去掉身份证号码输入框内的空格和换行
        idNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText inside onTextChanged fires this watcher again; the second pass
                // finds no space or newline and stops, so there is one rewrite. Example: "110 1"
                // becomes "1101", with the cursor moved to the end. Tabs and other whitespace are
                // kept.
                if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                    String text = s.toString().replace(" ", "").replace("\n", "");
                    getIdNumberInput().setText(text);
                    getIdNumberInput().setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 去掉姓名输入框的空格和换行
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the ID field: setText re-enters this watcher once with the cleaned
                // text, and the cursor is always put at the end, even if the edit was in the
                // middle of the name.
                if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                    String text = s.toString().replace(" ", "").replace("\n", "");
                    getNameInput().setText(text);
                    getNameInput().setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showLoginLoading() {
        loading.showLoading();
    }

    @Override
    public void showLoginError(String message) {
        // Clears the loading state before the notice, so the form can be submitted again.
        loading.clear();
        showNotice(message);
    }

    @Override
    public void onLoginSuccess(int code, String userName, String msg) {
        // The presenter's login call is what submits the name and ID, so this callback means the
        // data was accepted. USER_INFO_CHANGED tells listeners to reload the user, and in mode 2
        // the payment screen opens with SdkContext's pay info after this screen is finished.
        showNotice("已提交实名认证信息");
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        realNameDone = true;
        finish();
        if (realNameType == 2) {
            SdkCommonUtils.openPayActivity(this, SdkContext.getPayInfo());
        }
    }

    @Override
    public void onUserInfoLoaded(String name, String idNumber) {

    }

    @Override
    public void onDestroy() {
        // Mode 1 navigation runs here rather than on success, so every way of leaving continues
        // the flow. Example: controlRate 2 and nothing submitted sends the user to login;
        // controlRate 1 and the close button, or a successful submit, opens the sub-account
        // chooser.
        if (realNameType == 1) { // 实名认证后处理
            if (!realNameDone && isMandatoryRealName()) {
                // 强制实名认证后未完成实名认证
                SdkCommonUtils.openLoginActivity(this, false);
            } else {
                SdkNavigator.openChooseSubAccount(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String name = nameInput.getText().toString();
            String idNumber = idNumberInput.getText().toString();
            // Only emptiness is checked before submitting, and the name is checked first, so with
            // both fields empty only the name notice shows.
            if (TextUtils.isEmpty(name)) {
                showNotice("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(idNumber)) {
                showNotice("身份证号码不能为空");
                return;
            }
            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            // The submission uses the current UserSession's user name and token, tying it to the
            // logged-in account.
            mPresenter.login(userName, token, name, idNumber);
        } else if (v == closeButton3) {
            // In mode 2 with a non-mandatory level this reopens payment; in every case the screen
            // then finishes.
            navigateBackToSdk();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while verification is mandatory (mode 1 with controlRate 2). Otherwise
        // it routes back to payment when mode 2 allows it, then falls through to the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMandatoryRealName()) {
                return true;
            }
            navigateBackToSdk();
        }
        return super.onKeyDown(keyCode, event);
    }


    private EditText getNameInput() {
        return nameInput;
    }

    private EditText getIdNumberInput() {
        return idNumberInput;
    }

    /**
     * 是否强制实名认证
     */
    public final boolean isMandatoryRealName() {
        // Only mode 1 can be mandatory, and only with controlRate 2. For example, mode 1 with rate
        // 1 is optional, and mode 2 is never mandatory here, whatever the rate.
        return realNameType == 1 && SdkGlobalConfig.getInstance().getControlRate() == 2;
    }

    /**
     * 画面返回到SDK
     */
    public final void navigateBackToSdk() {
        // Payment mode looks at controlLevel, not controlRate: any level other than 2 reopens the
        // payment screen with SdkContext's pay info and finishes; level 2 does nothing here.
        if (realNameType == 2 && SdkGlobalConfig.getInstance().getControlLevel() != 2) {
            // 支付验证，非强制时返回到充值画面
            SdkCommonUtils.openPayActivity(this, SdkContext.getPayInfo());
            finish();
        }
    }

}
