/*
 * Shows a centered dialog whose content and buttons depend on the integer type of the FcmConfig
 * passed in the "key_fcminfo" extra: types 1 and 2 offer name and ID-number entry, type 3 offers
 * an acknowledge button and a service link, and type 4 offers going offline or contacting service.
 * A missing extra or type 0 finishes at once. onCreate reads views that createCustomView has
 * already built and bound, and it reads no type-dependent state until statusInfo is set. Submitted
 * details go to RealNameAuthPresenter.login, whose LoginView callbacks below drive the loading
 * overlay, error toasts and the close or forced-offline step. The static isVisible flag is raised
 * in onCreate and lowered in every finish().
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.FcmConfig;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.presenter.RealNameAuthPresenter;

public class OnlineControlActivity extends BaseDialogActivity<RealNameAuthPresenter> implements View.OnClickListener,RealNameAuthPresenter.LoginView{

    public EditText nameInput;

    public EditText idInput;
    public Button primaryButton;
    public Button secondaryButton;
    /**
     * Null until onCreate reads it from the intent. Its getFcmType() value selects the button
     * labels, what each click does and whether the back key is blocked.
     */
    public FcmConfig statusInfo;
    /**
     * Shown for types 1 and 2 and hidden for types 3 and 4; other types keep its layout default.
     */
    public LinearLayout buttonBar2;
    public ImageView closeButton;
    public TextView messageView;
    public View contentView;
    public LoadStateHelper loadingHelper;
    public View titleView2;
    public String serviceName;
    public String serviceContact;
    @Override
    public RealNameAuthPresenter initPresenter() {
        return new RealNameAuthPresenter(this);
    }

    /**
     * True only for types 1 and 3, and false while statusInfo is null; onKeyDown blocks the back
     * key whenever this is false.
     */
    public final boolean isInputRequired() {
        return statusInfo != null &&
                (statusInfo.getFcmType() == 1 || statusInfo.getFcmType() == 3);
    }

    @Override
    public void finish() {
        // Clearing the flag here covers every exit path, including the early finish() calls in
        // onCreate that follow setting it to true.
        super.finish();
        isVisible = false;
    }

    @Override
    public void onClick(View v) {
        // Depends on statusInfo, which onCreate sets before it configures the buttons. Type 2
        // opens the service center and leaves the dialog open, type 4 ends the app, and any other
        // type simply closes.
        if (v == primaryButton) {
            int fcmType2 = statusInfo.getFcmType();
            if (fcmType2 == 2) {
                SdkNavigator.openCurrentServiceCenter();
            } else if (fcmType2 == 4) {
                // Go offline: disable auto login and end the process
                SettingPreferences.getDefaultInstance().setUserAutoLogin(false);
                SdkCommonUtils.finishPausedActivities();
                // The process is killed after finishPausedActivities() so nothing of the game keeps running after
                // going offline.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                finish();
            }
        } else if (v == secondaryButton) {
            // Types 3 and 4 open the service center, and only type 3 also closes the dialog. Types
            // 1 and 2 submit the entered name and ID instead.
            int fcmType3 = statusInfo.getFcmType();
            if (fcmType3 == 3 || fcmType3 == 4) {
                SdkNavigator.openCurrentServiceCenter();
                if (fcmType3 == 3) {
                    finish();
                }
            } else {
                String nameText = nameInput.getText().toString();
                String idText = idInput.getText().toString();
                // Only emptiness is checked, name first, so a blank name is reported even when the
                // ID is also blank; the presenter receives the raw text.
                if (TextUtils.isEmpty(nameText)) {
                    ToastUtil.show("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(idText)) {
                    ToastUtil.show("身份证号码不能为空");
                    return;
                }
                String userAccount = UserSession.getUserName();
                String userToken = UserSession.getToken();
                // The presenter reports back through showLoginLoading, showLoginError and
                // onLoginSuccess.
                mPresenter.login(userAccount, userToken, nameText, idText);
            }
        } else if (v == closeButton) {
            // Reachable only when the caller passed "key_from" = 1, because otherwise onCreate
            // hides this button.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without an initialized SDK the base dialog has already finished and built no views.
        if (isFinishing()) {
            return;
        }
        // Loading and clearing states are drawn over the inflated dialog content, so contentView
        // must already exist here.
        loadingHelper = new LoadStateHelper(contentView);
        isVisible = true;
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("key_fcminfo")) {
            finish();
            return;
        }
        statusInfo = (FcmConfig) intent.getSerializableExtra("key_fcminfo");
        // A missing "key_from" reads as 0 and hides the close button, which leaves the dialog
        // closable only through its own buttons or the back key.
        if (intent.getIntExtra("key_from", 0) == 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        int fcmType = statusInfo.getFcmType();
        // Type 0 has nothing to show. Values above 4 pass this check and keep both buttons with
        // the layout's own labels.
        if (fcmType == 0) {
            finish();
            return;
        }
        // The tip is rendered as HTML markup rather than as plain text.
        messageView.setText(Html.fromHtml("" + statusInfo.getFcmTip()));
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        if (fcmType == 1) {
            primaryButton.setText("暂不填写");
            secondaryButton.setText("提交信息");
            buttonBar2.setVisibility(View.VISIBLE);
        } else if (fcmType == 2) {
            primaryButton.setText("联系客服");
            secondaryButton.setText("提交信息");
            buttonBar2.setVisibility(View.VISIBLE);
        } else if (fcmType == 3) {
            primaryButton.setText("知道了");
            secondaryButton.setText("联系客服");
            // Types 3 and 4 share this step: they hide buttonBar2 and zero primaryButton's right
            // margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
            params.rightMargin = 0;
            primaryButton.setLayoutParams(params);
            buttonBar2.setVisibility(View.GONE);
        } else if (fcmType == 4) {
            primaryButton.setText("下线休息");
            secondaryButton.setText("联系客服");
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
            params2.rightMargin = 0;
            primaryButton.setLayoutParams(params2);
            buttonBar2.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only closes the dialog for types 1 and 3
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A null statusInfo also makes isInputRequired false, so the back key is swallowed in
            // that case as well.
            if (!isInputRequired()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoginLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showLoginError(String error) {
        // Removes the loading overlay before the error toast so the form can be used again.
        loadingHelper.clear();
        ToastUtil.show(error);
    }

    @Override
    public void onLoginSuccess(int type, String message, String data) {
        // The presenter's type 1 result replaces this dialog with OfflineForceActivity and passes
        // the message as its tip. Any other type is treated as a successful submission and
        // announced with a USER_INFO_CHANGED broadcast.
        if (type == 1) {
            Intent intent = new Intent(this, OfflineForceActivity.class);
            intent.putExtra("key_offline_tip", message);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show("已提交实名认证信息");
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            finish();
        }
    }

    /**
     * Part of LoginView but not needed by this dialog.
     */
    @Override
    public void onUserInfoLoaded(String avatar, String nickname) {
    }

    /**
     * Static, so it is shared by all instances. It reads true from onCreate until finish() is
     * called.
     */
    public static boolean isVisible = false;

    @Override
    public View createCustomView() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is fixed at 300dp wide, converted to pixels for the device. A height of -2 is
        // WRAP_CONTENT, so the dialog grows with its content and stays centered.
        layoutParams.width = DeviceChannelUtils.dpToPx(300.0f);
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // Inflated without a parent; the view is returned for the base dialog to attach.
        contentView = getLayoutInflater().inflate(ResourceLookup.Layout.ppxActivityOnlineControl, null);
        titleView2 =  contentView.findViewById(ResourceLookup.Id.ppxScrollview);
        messageView = (TextView) contentView.findViewById(ResourceLookup.Id.ppxTvTips);
        nameInput = (EditText) contentView.findViewById(ResourceLookup.Id.ppxEtUsername);
        idInput = (EditText) contentView.findViewById(ResourceLookup.Id.ppxEtCard);
        primaryButton = (Button) contentView.findViewById(ResourceLookup.Id.ppxBtnCancel);
        secondaryButton = (Button) contentView.findViewById(ResourceLookup.Id.ppxBtnSubmit);
        buttonBar2 = (LinearLayout) contentView.findViewById(ResourceLookup.Id.ppxLayoutContainer);
        closeButton = (ImageView) contentView.findViewById(ResourceLookup.Id.ppxIvClose);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        nameInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Strips spaces and newlines as they are typed, so "ab c" becomes "abc" with the
            // cursor at the end. The setText call runs this watcher again, but the cleaned text
            // contains neither character, so it stops after one pass.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!TextUtils.isEmpty(charSequence) && (charSequence.toString().contains(" ") || charSequence.toString().contains("\n"))) {
                    String trim = charSequence.toString().replace(" ", "").replace("\n", "");
                    nameInput.setText(trim);
                    nameInput.setSelection(trim.length());
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        idInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Same cleanup as the name field: "12 34" becomes "1234".
                if (!TextUtils.isEmpty(charSequence) && (charSequence.toString().contains(" ") || charSequence.toString().contains("\n"))) {
                    String trim = charSequence.toString().replace(" ", "").replace("\n", "");
                    idInput.setText(trim);
                    idInput.setSelection(trim.length());
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // When no ServiceInfo is configured, serviceName and serviceContact stay null.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            serviceName = serviceInfo.getPhoneTip();
            serviceContact = serviceInfo.getPhone();
        }
        return contentView;
    }
}
