/*
 * Lets the signed-in user change the login password by typing the old and new password on one
 * screen. onCreate binds the views, styles them and starts both password fields masked. A confirm
 * tap checks both lengths and then hands the session user name and both passwords to
 * BindPresenter.startBind. The presenter answers through onBindSuccess, which stores any returned
 * UserInfo in UserSession and closes the screen, or through onBindFailed, which only shows the
 * message. The two eye buttons each switch their own field between masked and plain text.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.BindPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 修改户头登录密码
 *
 */
public class SdkModifyPwdActivity extends BaseSideTitleActivity<BindPresenter>
        implements View.OnClickListener, BindPresenter.BindView {
    /**
     * View fields stay null until onCreate assigns them; onClick and the presenter callbacks rely
     * on those assignments.
     */
    public TextView accountText;
    public EditText oldPwdInput;
    public EditText newPwdInput;
    public AlphaButton confirmButton;
    public ImageButton oldPwdToggle;
    public ImageButton newPwdToggle;

    @Override
    public int getContentLayoutResId() {
        // The ids looked up in onCreate must exist in this layout; otherwise findViewById returns
        // null and the first setBackground call throws.
        return ResourceLookup.Layout.ppxActivitySdkModifyPwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u4fee\u6539\u5bc6\u7801");
        setVersionVisible(false);

        accountText = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        oldPwdInput = (EditText) findViewById(ResourceLookup.Id.ppxEtOldPwd);
        newPwdInput = (EditText) findViewById(ResourceLookup.Id.ppxEtNewPwd);
        confirmButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnOk);
        oldPwdToggle = (ImageButton) findViewById(ResourceLookup.Id.ppxIvToggleOldPwd);
        newPwdToggle = (ImageButton) findViewById(ResourceLookup.Id.ppxIvToggleNewPwd);

        // 设置按钮背景渐变色
        if (AgreementHelper.isSpecialMode()) {
            // In special mode the button gets a gradient built from the two color resources
            // (start, end), else the selected-state background; both branches pass the same 20f
            // value.
            confirmButton.setBackground(createGradientBackground(20f, new int[]{getResources().getColor(ResourceLookup.Color.ppxBgLastLoginStartColor), getResources().getColor(ResourceLookup.Color.ppxBgLastLoginEndColor)}));
        } else {
            confirmButton.setBackground(createSelectedBackground(20f));
        }

        // 设置输入框背景圆角矩形
        oldPwdInput.setBackground(createRoundedBackground(4f));
        newPwdInput.setBackground(createRoundedBackground(4f));
        
        // 设置点击监听器
        confirmButton.setOnClickListener(this);
        oldPwdToggle.setOnClickListener(this);
        newPwdToggle.setOnClickListener(this);

        // The label text is followed by the session user name; a null name is appended as the text
        // "null" by Java string concatenation.
        accountText.setText("\u8d26\u53f7\uff1a" + UserSession.getUserName());
        // 设置密码可见性
        oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public BindPresenter initPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the view with the stored fields, so only these three
        // registered views react.
        if (v == confirmButton) {
            String oldPassword = oldPwdInput.getText().toString();
            // Accepts 4 to 16 characters inclusive: "abc" (3) fails, "abcd" (4) passes, 17
            // characters fail. Characters are not checked, only length. Because the old password
            // is checked first, only the old-password notice appears when both fields are wrong.
            if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 4 || oldPassword.length() > 16) {
                showNotice("\u8bf7\u8f93\u51654-16\u4f4d\u65e7\u5bc6\u7801");
                return;
            }
            String newPassword = newPwdInput.getText().toString();
            if (TextUtils.isEmpty(newPassword) || newPassword.length() < 4 || newPassword.length() > 16) {
                showNotice("\u8bf7\u8f93\u51654-16\u4f4d\u65b0\u5bc6\u7801");
                return;
            }

            String userName = UserSession.getUserName();
            // The old and new password are not compared, so an unchanged password is still sent.
            // The outcome arrives later in onBindSuccess or onBindFailed.
            mPresenter.startBind(userName, oldPassword, newPassword);
            hideSoftInput(this);
        } else if (v == oldPwdToggle) {
            // 切换旧密码可见状态
            if (oldPwdInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                oldPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGray);
            } else {
                oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                oldPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdShowGray);
            }
        } else if (v == newPwdToggle) {
            // 切换新密码可见状态
            if (newPwdInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdHideGray);
            } else {
                newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdShowGray);
            }
        }
    }

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // A null userInfo still counts as success: the notice is shown and the screen closes, but
        // UserSession keeps its previous data.
        if (userInfo != null) {
            // 更新UserSession中用户信息
            UserSession.login(userInfo);
        }
        showNotice("\u4fee\u6539\u6210\u529f");
        finish();
    }

    @Override
    public void onBindFailed(String errMsg) {
        // On failure the screen stays open with both inputs untouched, so the user can correct
        // them and tap confirm again.
        showNotice(errMsg);
    }
}
