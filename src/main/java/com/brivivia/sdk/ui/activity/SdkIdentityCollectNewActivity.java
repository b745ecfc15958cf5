/*
 * Collects a real-name and ID-card submission for the current user, in a closable mode (0) or a
 * forced mode (1) read from the intent. Forced mode hides the back button and blocks back presses,
 * unless the session user is already registered. On creation the screen asks RealNameAuthPresenter
 * for existing data, and onUserInfoLoaded fills and locks the form with it. The title, description
 * and input cleanup depend on server ControlInfo. HTML notes from the global config are restyled
 * and shown in a WebView. A successful submission broadcasts a user-info change, dismisses any
 * shared ImageDialog and closes the screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RealNameAuthPresenter;
import com.brivivia.sdk.ui.dialog.ImageDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

public class SdkIdentityCollectNewActivity extends BaseSideTitleActivity<RealNameAuthPresenter> implements RealNameAuthPresenter.LoginView, View.OnClickListener {

    public ScrollView scrollView;

    public EditText nameEdit;
    public EditText idEdit;
    public AlphaButton submitButton;

    public TextView titleText2;
    public TextView descText;

    public LinearLayout nameLayout;
    public LinearLayout idLayout;

    public WebView webView;
    public LoadStateHelper loadingHelper;
    /**
     * 0：可关闭窗口；1：强制实名，未实名时无法返回
     */
    public int identityMode = -1;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkIdentityCollectNew;
    }

    @Override
    public RealNameAuthPresenter initPresenter() {
        return new RealNameAuthPresenter(this);
    }

    @Override
    public void getIntentData() {
        // A missing extra reads as 0 (closable), so the initial -1 lasts only until this runs.
        identityMode = getIntent().getIntExtra("INTENT_FORCIBLY_IDENTITY", 0);
    }

    @Override
    public boolean hasCloseButton() {
        // A close button is offered only in closable mode.
        return identityMode == 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forced mode is relaxed to 0 when the user already has getIsIdentityReg() equal to 1, so
        // a back press then just finishes. Otherwise the back button is hidden.
        if (identityMode == 1) {
            UserInfo user = UserSession.getUserInfo();
            if (user != null && user.getIsIdentityReg() == 1) {
                identityMode = 0;
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        nameEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtUsername);
        titleText2 = (TextView) findViewById(ResourceLookup.Id.ppxTvTitle);
        descText = (TextView) findViewById(ResourceLookup.Id.ppxTvTips);
        idEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtCard);
        submitButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnSubmit);

        webView = (WebView) findViewById(ResourceLookup.Id.viewWebview);
        nameLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLlUsername);
        idLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLlCard);

        if (AgreementHelper.isSpecialMode()) {
            submitButton.setBackground(
                    createGradientBackground(20, new int[]{
                            getResources().getColor(ResourceLookup.Color.ppxBgLastLoginStartColor),
                            getResources().getColor(ResourceLookup.Color.ppxBgLastLoginEndColor)
                    }));
        } else {
            submitButton.setBackground(createSelectedBackground(20));
        }

        nameLayout.setBackground(createRoundedBackground(4));
        idLayout.setBackground(createRoundedBackground(4));

        submitButton.setOnClickListener(this);

        // Asks the presenter for any existing identity data. onUserInfoLoaded is the callback that
        // fills and locks the form with it.
        mPresenter.loadUserInfoDelayed();
        loadingHelper = new LoadStateHelper(scrollView);
        // A transparent background lets the HTML text sit over the screen's own background.
        webView.setBackgroundColor(getResources().getColor(ResourceLookup.Color.ppxViewTransparent));
        // Strips black colour declarations and gives every "<p>" inline white styling. For
        // example, "<p>Hi</p>" becomes "<p style=...>Hi</p>".
        String token = SdkGlobalConfig.getInstance().getControlToken().replaceAll("color:#000000;", "").replaceAll("<p>", "<p style=\"color:#ffffff;opacity:0.92;font-size:12px\">");
        // A smaller, centred footer paragraph is appended after the notes. A null base URL means
        // relative links have no base.
        webView.loadDataWithBaseURL(null, token + "<p style=\"color:#ffffff;opacity:0.64;font-size:10px;text-align:center\">-到底了-</P>", "text/html", "utf-8", null);

        ControlInfo info = SdkGlobalConfig.getInstance().getControlInfo();
        // Custom title and content from ControlInfo are used only when the title is non-empty, and
        // Html.fromHtml renders their markup. Otherwise a string resource supplies both titles.
        if (info != null && !TextUtils.isEmpty(info.getIdentityTitle())) {
            setTitleText(info.getIdentityTitle());
            titleText2.setText(Html.fromHtml(info.getIdentityTitle()));
            descText.setText(Html.fromHtml(info.getIdentityContent()));
            setVersionVisible(false);

            // 去掉输入中的空格和换行
            idEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // setText runs this watcher again, but the second pass finds no blanks and
                    // stops. For example, "1101 05" becomes "110105" with the cursor at 6.
                    if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                        String text = s.toString().replace(" ", "").replace("\n", "");
                        idEdit.setText(text);
                        idEdit.setSelection(text.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                        String text = s.toString().replace(" ", "").replace("\n", "");
                        nameEdit.setText(text);
                        nameEdit.setSelection(text.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            setTitleText(getString(ResourceLookup.StringRes.ppxIdentityUser));
            titleText2.setText(getString(ResourceLookup.StringRes.ppxIdentityUser));
        }
    }

    @Override
    public void onUserInfoLoaded(String name, String cardNumber) {
        // The form is locked, and the button's listener is replaced, so later taps only show a
        // notice and never call login again.
        loadingHelper.clear();
        nameEdit.setText(name);
        idEdit.setText(cardNumber);
        nameEdit.setEnabled(false);
        idEdit.setEnabled(false);
        submitButton.setText("已实名认证");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotice("已完成实名认证");
            }
        });
    }

    @Override
    public void onLoginSuccess(int isIdentity, String money, String redirectUrl) {
        // The notice shows redirectUrl when it is non-empty, otherwise a fixed confirmation text.
        showNotice(TextUtils.isEmpty(redirectUrl) ? "已提交实名认证信息" : redirectUrl);
        // 发送广播 - 用户信息变化
        Intent intent = new Intent(SDKActions.USER_INFO_CHANGED);
        BroadcastUtil.sendBroadcast(intent);
        // 发送广播 - 获取用户信息请求
        Intent i = new Intent(SDKActions.GET_MINE_INFO);
        BroadcastUtil.sendBroadcast(i);
        // Closes the shared ImageDialog instance if one is currently set.
        ImageDialog dialog = ImageDialog.instance;
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Mode 1 keeps the user on the screen. Any other value, such as -1, makes a back press do
        // nothing.
        if (identityMode == 0) {
            finish();
        } else if (identityMode == 1) {
            showNotice("请您完成实名认证");
        }
    }

    @Override
    public void showLoginError(String msg) {
        loadingHelper.clear();
        showNotice(msg);
    }

    @Override
    public void showLoginLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String name = nameEdit.getText().toString();
            String id = idEdit.getText().toString();
            // The name is checked before the ID, so with both empty only the name notice appears.
            if (TextUtils.isEmpty(name)) {
                showNotice("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(id)) {
                showNotice("身份证号码不能为空");
                return;
            }
            String userName = UserSession.getUserName();
            String token = UserSession.getToken();
            // Sends the session credentials with the typed name and ID. The outcome arrives
            // through showLoginLoading, onLoginSuccess or showLoginError.
            mPresenter.login(userName, token, name, id);
        }
    }
}
