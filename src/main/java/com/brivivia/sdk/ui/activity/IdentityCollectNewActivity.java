/*
 * Shows the real-name form in a titled screen and submits the name and ID number through
 * RealNameAuthPresenter, with the same empty checks as IdentityCollectActivity. onCreate loads the
 * control HTML into a WebView, fills the title and notice texts from the config's ControlInfo, and
 * asks the presenter to load existing user data. When that data arrives, onUserInfoLoaded fills
 * the fields and locks the form. forceMode, read from the intent in getIntentData, decides whether
 * back closes the screen. Success shows a toast, broadcasts user and profile changes, dismisses
 * any shared ImageDialog and finishes.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RealNameAuthPresenter;
import com.brivivia.sdk.ui.dialog.ImageDialog;

public class IdentityCollectNewActivity extends BaseTitleActivity<RealNameAuthPresenter> implements RealNameAuthPresenter.LoginView,
        View.OnClickListener {

    public ScrollView contentScroll;
    public EditText nameInput, idNumberInput;
    public TextView noticeText, agreementText;
    public Button submitButton;
    public LoadStateHelper loading;
    public WebView contentWebView;
    // -1: 未设置
    // 0: 返回键可关闭
    // 1: 强制实名, 返回键不关闭
    public int forceMode = -1;

    @Override
    public void getIntentData() {
        forceMode = getIntent().getIntExtra("INTENT_FORCIBLY_IDENTITY", 0);
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityIdentityCollectNew;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so only mode 0 closes the screen; mode 1 shows a
        // toast, and any other value, such as -1 or 2, makes back do nothing.
        if (forceMode == 0) {
            finish();
        } else if (forceMode == 1) {
            showToast("请您完成实名认证");
        }
    }

    @Override
    public RealNameAuthPresenter initPresenter() {
        return new RealNameAuthPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on getIntentData having set forceMode before this point. A user who is
        // already verified drops to mode 0 so back works again; otherwise the back icon and swipe
        // back are turned off so the screen can only be left by submitting.
        if (forceMode == 1) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null && userInfo.getIsIdentityReg() == 1) {
                // 已实名 允许返回关闭
                forceMode = 0;
            } else {
                // 未实名
                showLeftIcon(false);
                getSwipeBackLayout().edgeFlag = 0;
            }
        }
        contentScroll = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        nameInput = (EditText) findViewById(ResourceLookup.Id.ppxEtUsername);
        noticeText = (TextView) findViewById(ResourceLookup.Id.ppxTvTitle);
        agreementText = (TextView) findViewById(ResourceLookup.Id.ppxTvTips);
        idNumberInput = (EditText) findViewById(ResourceLookup.Id.ppxEtCard);
        submitButton = (Button) findViewById(ResourceLookup.Id.ppxBtnSubmit);
        contentWebView = (WebView) findViewById(ResourceLookup.Id.viewWebview);
        submitButton.setOnClickListener(this);
        // 获取用户信息，显示姓名和身份证号
        mPresenter.loadUserInfoDelayed();
        loading = new LoadStateHelper(contentScroll);
        // The control token string is loaded as HTML content with a null base URL, so relative
        // links in it resolve against no site.
        contentWebView.loadDataWithBaseURL(null, SdkGlobalConfig.getInstance().getControlToken(), "text/html", "utf-8", null);
        ControlInfo info = SdkGlobalConfig.getInstance().getControlInfo();
        // The custom texts are used only when ControlInfo exists and has a non-empty identity
        // title. That title is set as plain text on the bar but parsed as HTML for noticeText, and
        // the identity content is parsed as HTML for agreementText.
        if (info != null && !TextUtils.isEmpty(info.getIdentityTitle())) {
            setTitleText(info.getIdentityTitle());
            noticeText.setText(Html.fromHtml(info.getIdentityTitle()));
            agreementText.setText(Html.fromHtml(info.getIdentityContent()));
            // 去掉身份证号码输入框内的空格和换行
            idNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        } else {
            // In the fallback, one string resource serves as both bar title and notice, and
            // agreementText keeps its layout text.
            setTitleText(getString(ResourceLookup.StringRes.ppxIdentityUser));
            noticeText.setText(getString(ResourceLookup.StringRes.ppxIdentityUser));
        }
    }

    @Override
    public void showLoginLoading() {
        loading.showLoading();
    }

    @Override
    public void showLoginError(String message) {
        loading.clear();
        ToastUtil.show(message);
    }

    @Override
    public void onLoginSuccess(int code, String userName, String msg) {
        // The server message is preferred; the fixed text is used only when msg is null or empty.
        ToastUtil.show(TextUtils.isEmpty(msg) ? "已提交实名认证信息" : msg);
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        // GET_MINE_INFO is sent in addition to USER_INFO_CHANGED; IdentityCollectActivity sends
        // only the latter.
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        // Dismisses the static ImageDialog instance if one is set; if it is the dialog
        // IdentityGuideDialogActivity shows, that dialog's dismiss listener finishes that activity
        // too.
        if (ImageDialog.instance != null) {
            ImageDialog.instance.dismiss();
        }
        finish();
    }

    @Override
    public void onUserInfoLoaded(String name, String idNumber) {
        // The fields are filled and disabled, and the submit button is disabled and relabelled, so
        // the form cannot be submitted again from this screen once user data has loaded.
        loading.clear();
        nameInput.setText(name);
        idNumberInput.setText(idNumber);
        nameInput.setEnabled(false);
        idNumberInput.setEnabled(false);
        submitButton.setEnabled(false);
        submitButton.setText("已实名认证");
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String name = nameInput.getText().toString();
            String idNumber = idNumberInput.getText().toString();
            // Name first, then ID number, and only emptiness is checked.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(idNumber)) {
                ToastUtil.show("身份证号码不能为空");
                return;
            }
            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            mPresenter.login(userName, token, name, idNumber);
        }
    }

    private EditText getNameInput() {
        return nameInput;
    }

    private EditText getIdNumberInput() {
        return idNumberInput;
    }
}
