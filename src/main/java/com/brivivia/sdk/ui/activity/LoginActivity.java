/*
 * Hosts all login-related fragments in one container and shows one at a time by page index, driven
 * by LoginPresenter3 callbacks. initFragments adds and hides the fragments, then
 * resolveInitialPage picks the first page from the intent's user, the stored login user and the
 * logout flag. Back is blocked while the loading page is shown. On success, onLoginSucceeded opens
 * IdentityCollectActivity in mode 1 for an unverified user when controlRate is not 0, otherwise
 * continues, and broadcasts LOGIN_SUCCESS before this screen finishes.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.presenter.LoginPresenter3;
import com.brivivia.sdk.ui.fragment.AccountCheckFragment;
import com.brivivia.sdk.ui.fragment.LoginErrorFragment;
import com.brivivia.sdk.ui.fragment.LoginFragment;
import com.brivivia.sdk.ui.fragment.PhoneLoginFragment;
import com.brivivia.sdk.ui.fragment.RegisterFragment;
import com.brivivia.sdk.ui.fragment.LoginNoticeFragment;
import com.brivivia.sdk.ui.fragment.ResetPasswordFragment;
import com.brivivia.sdk.ui.fragment.TipFragment;

import java.util.List;

/**
 *
 * 登录界面
 */
public class LoginActivity extends BaseSideActivity<LoginPresenter3> implements LoginPresenter3.LoginView {

    /**
     * 页面索引 - 加载中
     */
    private static final int PAGE_INDEX_LOADING = 23;

    /**
     * 自动登录
     */
    public AccountCheckFragment autoLoginFragment;

    /**
     * 账号选择
     */
    public PhoneLoginFragment accountListFragment;

    /**
     * 账号登录
     */
    public LoginFragment loginFragment;

    /**
     * 注册输入验证码页面
     */
    public LoginNoticeFragment verifyCodeFragment;

    /**
     * 注册页面
     */
    public LoginErrorFragment registerFragment;

    /**
     * 验证码登录
     */
    public RegisterFragment quickLoginFragment;

    /**
     * 忘记密码
     */
    public ResetPasswordFragment forgotPasswordFragment;

    /**
     * 加载界面
     */
    public TipFragment loadingFragment;

    /**
     * switchToPage clears this only for the loading page (23), and finish resets it; while it is
     * false, onKeyDown consumes the back key.
     */
    public boolean backEnabled = true;


    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityLogin;
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Clears SDKApi's static in-progress login flag on every finish path, success or not.
        SDKApi.sIsLogining = false;
        backEnabled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: switchToPage hides and shows the fragment fields, so they must exist
        // before resolveInitialPage runs.
        initFragments();
        resolveInitialPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !backEnabled) { // 此值为false时屏蔽back键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public LoginPresenter3 initPresenter() {
        return new LoginPresenter3(this);
    }

    @Override
    public void showWaiting() {
        switchToPage(PAGE_INDEX_LOADING);
        loadingFragment.showMessage("正在登录，请稍候...");
    }

    @Override
    public void hideWaiting() {
        // Shows a password-changed notice, starts the login flow again and closes this instance.
        showNotice("已更改密码");
        SdkCommonUtils.startLoginFlow(this);
        finish();
    }

    @Override
    public void hideLoadingTip() {
        // Shows the loading page with a registering message; as with showWaiting, back stays
        // disabled until another page is shown.
        switchToPage(PAGE_INDEX_LOADING);
        loadingFragment.showMessage("正在注册，请稍候...");
    }

    @Override
    public void onTokenExpired() {
        // The same loading page, with a password-reset message.
        switchToPage(PAGE_INDEX_LOADING);
        loadingFragment.showMessage("正在重置密码，请稍候...");
    }

    @Override
    public void onLoginFailed() {
        switchToPage(21);
    }

    @Override
    public void onLoginRetry() {
        switchToPage(22);
    }

    @Override
    public void onUiCancel() {
        // Login type 1 returns to page 16 (accountListFragment). Any other type shows page 17
        // (loginFragment), and type 3, the credential login from startLoginWithCredentials, writes
        // the username, token and userid back into its fields.
        int loginType = getPresenter().getLoginTypeValue();
        if (loginType == 1) {
            switchToPage(16);
        } else {
            switchToPage(17);
            if (loginType == 3) {
                Bundle bundle = getPresenter().getParamsBundle();
                String userName = bundle.getString("username");
                String token = bundle.getString("token");
                String userId = bundle.getString("userid");
                loginFragment.fillAccountFields(userName, token, userId);// 说明是自动登录 跳出的回填账号页面
            }
        }
    }

    @Override
    public void onSmsSent() {
        // Same routing as onUiCancel.
        int loginType = getPresenter().getLoginTypeValue();
        if (loginType == 1) {
            switchToPage(16);
        } else {
            switchToPage(17);
            if (loginType == 3) {
                Bundle bundle = getPresenter().getParamsBundle();
                String userName = bundle.getString("username");
                String token = bundle.getString("token");
                String userId = bundle.getString("userid");
                loginFragment.fillAccountFields(userName, token, userId);// 说明是自动登录 跳出的回填账号页面
            }
        }
    }

    @Override
    public void onVerifyStart() {
        LoginFragment fragment = loginFragment;
        if (fragment != null) {
            fragment.clearSavedPassword();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Only this path clears the logout flag, so on a later start resolveInitialPage can reuse
        // the stored user instead of forcing page 16; onLoginDone leaves the flag as it is.
        SettingPreferences.getDefaultInstance().setUserLogout(false);
        onLoginSucceeded();
        finish();
    }

    @Override
    public void onLoginDone() {
        onLoginSucceeded();
        finish();
    }

    @Override
    public void showAccounts(List<UserInfo> accountList, int type) {
        // Lists of type 0 go to loginFragment; any other type goes to accountListFragment.
        if (type == 0) {
            loginFragment.setAccounts(accountList);
        } else {
            accountListFragment.setAccountList(accountList);
        }
    }

    public void showLoginErrorMessage(String msg) {
        // The message is put into loginFragment's account name field, and that page is then shown.
        loginFragment.setAccountName(msg);
        switchToPage(17);
    }


    public final void initFragments() {
        autoLoginFragment = AccountCheckFragment.newInstance();
        loadingFragment = TipFragment.newInstance();
        accountListFragment = PhoneLoginFragment.newInstance();
        loginFragment = LoginFragment.newInstance();
        verifyCodeFragment = LoginNoticeFragment.newInstance();
        registerFragment = LoginErrorFragment.newInstance();
        quickLoginFragment = RegisterFragment.newInstance();
        forgotPasswordFragment = ResetPasswordFragment.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, loadingFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, autoLoginFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, accountListFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, loginFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, verifyCodeFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, registerFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, quickLoginFragment);
        transaction.add(ResourceLookup.Id.ppxLayoutContainer, forgotPasswordFragment);
        transaction.hide(autoLoginFragment)
                .hide(accountListFragment)
                .hide(loginFragment)
                .hide(verifyCodeFragment)
                .hide(registerFragment)
                .hide(quickLoginFragment)
                .hide(forgotPasswordFragment)
                .hide(loadingFragment);
        // All eight fragments are added to one container and hidden in a single transaction;
        // allowing state loss keeps the commit from throwing if state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    public void resolveInitialPage() {
        UserInfo userInfo = UserInfoStore.findLoginUser();
        boolean isUserLogout = SettingPreferences.getDefaultInstance().isUserLoggedOut();
        // Auto-login is on unless the intent sets this extra to false.
        boolean isAutoLogin = getIntent().getBooleanExtra("intent_key_isauto_loading", true);
        boolean hasRecord = false;
        // When this extra is present it replaces the stored user, even if it is null; hasRecord is
        // true only if username, token and userId are all non-empty.
        if (getIntent().hasExtra("INTENT_KEY_USERINFO")) {
            userInfo = (UserInfo) getIntent().getParcelableExtra("INTENT_KEY_USERINFO");
            if (userInfo != null) {
                hasRecord = !TextUtils.isEmpty(userInfo.getUserName()) &&
                        !TextUtils.isEmpty(userInfo.getToken()) &&
                        !TextUtils.isEmpty(userInfo.getUserId());
            }
        }
        // A complete intent record skips the logout check. In the else branch userInfo is never
        // null, because either hasRecord needed it or this condition proved it. Example: a stored
        // user, logout flag false, a token set and no extras gives both fragments the credentials
        // and shows page 24; with the auto extra set to false it shows page 17.
        if (!hasRecord && (userInfo == null || isUserLogout)) { // 注销后不从本地获取信息
            switchToPage(16);
        } else {
            String username = userInfo.getUserName();
            String token = userInfo.getToken();
            String userId = userInfo.getUserId();
            if (!TextUtils.isEmpty(token)) {
                putCredentials(loginFragment, username, token, userId);
                if (isAutoLogin) {
                    putCredentials(autoLoginFragment, username, token, userId);
                    switchToPage(24);
                } else {
                    switchToPage(17);
                }
            } else {
                // With no token, only the account name is prefilled.
                loginFragment.getArguments().putString("username", username);// 只回填账号
                switchToPage(17);
            }
        }
    }

    public RegisterFragment getQuickLoginFragment() {
        return quickLoginFragment;
    }

    public void switchToPage(int pageType) {
        // Nothing changes once the activity is finishing, so late callbacks do not switch pages.
        if (isFinishing()) {
            return;
        }
        // Page 23 disables back; every other index, known or not, enables it.
        backEnabled = PAGE_INDEX_LOADING != pageType;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The show calls below are added to this transaction after its commit; they still run with
        // the hide calls, as the commit only queues the transaction.
        transaction.hide(autoLoginFragment)
                .hide(accountListFragment)
                .hide(loginFragment)
                .hide(verifyCodeFragment)
                .hide(registerFragment)
                .hide(quickLoginFragment)
                .hide(forgotPasswordFragment)
                .hide(loadingFragment)
                .commitAllowingStateLoss();
        // Index map: 16 accountListFragment, 17 loginFragment, 19 verifyCodeFragment, 20
        // registerFragment, 21 quickLoginFragment, 22 forgotPasswordFragment, 23 loadingFragment,
        // 24 autoLoginFragment; 18 or any other value leaves every fragment hidden.
        switch (pageType) {
            case 16:
                transaction.show(accountListFragment);
                break;
            case 17:
                transaction.show(loginFragment);
                break;
            case 19:
                // Pages 19 and 20 receive the presenter's current account before they are shown.
                verifyCodeFragment.setMessage(getPresenter().getAccount());
                transaction.show(verifyCodeFragment);
                break;
            case 20:
                registerFragment.setMessage(getPresenter().getAccount());
                transaction.show(registerFragment);
                break;
            case 21:
                transaction.show(quickLoginFragment);
                break;
            case 22:
                transaction.show(forgotPasswordFragment);
                break;
            case PAGE_INDEX_LOADING:
                transaction.show(loadingFragment);
                break;
            case 24:
                transaction.show(autoLoginFragment);
                break;
            default:
                break;
        }
    }

    public final void onLoginSucceeded() {
        // 未实名且需要实名时打开实名认证页面，否则继续后续流程
        if (UserSession.getUserInfo() != null) {
            if (UserSession.getUserInfo().getIsIdentityReg() != 1 && SdkGlobalConfig.getInstance().getControlRate() != 0) {
                Intent intent = new Intent(this, IdentityCollectActivity.class);
                intent.putExtra("key_real_name_type", 1);
                startActivity(intent);
            } else {
                SdkNavigator.jumpCurrent();
            }
        }
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.LOGIN_SUCCESS));
    }

    public final void putCredentials(Fragment targetFragment, String username, String token, String userId) {
        // Creates the arguments bundle when the fragment has none, and stores the values under the
        // same keys that startLoginWithCredentials uses.
        Bundle bundle = targetFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            targetFragment.setArguments(bundle);
        }
        bundle.putString("username", username);
        bundle.putString("token", token);
        bundle.putString("userid", userId);
    }

    public void startLoginWithCredentials(String username, String token, String userId) {
        Bundle loginParams = new Bundle();
        loginParams.putString("username", username);
        loginParams.putString("token", token);
        loginParams.putString("userid", userId);
        // Type 3 marks a credential login; onUiCancel and onSmsSent read these same keys from the
        // presenter's params bundle to refill loginFragment.
        getPresenter().startLogin(3, loginParams);
    }

}
