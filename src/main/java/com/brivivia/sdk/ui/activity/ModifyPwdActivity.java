/*
 * Changes the logged-in account's password by entering the old and the new one. onCreate binds the
 * views and masks both fields. The confirm button checks both lengths, then calls
 * BindPresenter.startBind with the session username. The presenter reports back through
 * onBindSuccess or onBindFailed. Two toggle buttons switch each field between masked and visible
 * text.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.BindPresenter;

/**
 * 标题：修改密码
 */

public class ModifyPwdActivity extends BaseTitleActivity<BindPresenter> implements View.OnClickListener, BindPresenter.BindView {

    public TextView accountLabel;
    public EditText oldPwdInput, newPwdInput;
    public Button confirmButton;
    public ImageButton oldPwdToggle, newPwdToggle;

    @Override
    public void onBindSuccess(UserInfo userInfo) {
        // 刷新用户信息
        if (userInfo != null) {
            UserSession.login(userInfo);
        }
        // 修改成功
        ToastUtil.show("修改成功");
        finish();
    }

    @Override
    public void onBindFailed(String msg) {
        // The server message is shown as is and the screen stays open for another try.
        ToastUtil.show(msg);
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityModifyPwd;
    }

    @Override
    public BindPresenter initPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The old password is checked first, then the new one, and each must be 4 to 16
        // characters. Example: an old password "abc" has length 3, so the old-password toast
        // appears and nothing is sent.
        if (v == confirmButton) {
            String pwd1 = oldPwdInput.getText().toString();
            if (TextUtils.isEmpty(pwd1) || pwd1.length() < 4 || pwd1.length() > 16) {
                showToast("请输入4-16位旧密码");
                return;
            }
            String pwd2 = newPwdInput.getText().toString();
            if (TextUtils.isEmpty(pwd2) || pwd2.length() < 4 || pwd2.length() > 16) {
                showToast("请输入4-16位新密码");
                return;
            }
            // 账号
            String username = UserSession.getUserName();
            // 提交修改密码
            mPresenter.startBind(username, pwd1, pwd2);
            // 隐藏键盘
            hideSoftInput(this);
        } else if (v == oldPwdToggle) {
            // Compares against the shared HideReturnsTransformationMethod instance. When visible,
            // the field is masked and shows the hide icon; otherwise, including the initial masked
            // state, it is revealed.
            if (oldPwdInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                oldPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdHide);
            } else {
                oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                oldPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdShow);
            }
        } else if (v == newPwdToggle) {
            if (newPwdInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdHide);
            } else {
                newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPwdToggle.setImageResource(ResourceLookup.Drawable.ppxIcPwdShow);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("修改密码");

        accountLabel = findViewById(ResourceLookup.Id.ppxTvUsername);
        oldPwdInput = findViewById(ResourceLookup.Id.ppxEtOldPwd);
        newPwdInput = findViewById(ResourceLookup.Id.ppxEtNewPwd);
        confirmButton = findViewById(ResourceLookup.Id.ppxBtnOk);
        oldPwdToggle = findViewById(ResourceLookup.Id.ppxIvToggleOldPwd);
        newPwdToggle = findViewById(ResourceLookup.Id.ppxIvToggleNewPwd);
        confirmButton.setOnClickListener(this);
        oldPwdToggle.setOnClickListener(this);
        newPwdToggle.setOnClickListener(this);

        accountLabel.setText("账号：" + UserSession.getUserName());
        // Both fields start masked, so the first tap on a toggle reveals its field.
        oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
