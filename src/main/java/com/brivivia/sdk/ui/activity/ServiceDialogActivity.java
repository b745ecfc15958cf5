/*
 * Small dialog offering a chat button and a call button built from the ServiceInfo in
 * SdkGlobalConfig. onCreate reads the QQ number, chat URL and phone once into fields, turns
 * missing values into empty strings and shows them. onClick acts only on non-empty values and
 * closes the dialog after launching the chat or the call.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * 客服弹窗
 */
public class ServiceDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    public TextView qqText;
    public Button qqButton;
    public TextView phoneText;
    public Button callButton;

    public String phoneNumber;
    public String qqNumber;
    public String qqKey;

    public ServiceDialogActivity() {
        // Set in the constructor so the texts are in place before onCreate runs.
        setTitleText("\u5ba2\u670d");
        setNegativeText("\u5173\u95ed");
    }

    @Override
    public View createCustomView() {
        // The inflated layout supplies the ids that onCreate looks up.
        return View.inflate(this, ResourceLookup.Layout.ppxDialogService, null);
    }

    @Override
    public BasePresenter initPresenter() {
        // The dialog needs no presenter, so null is returned.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK the base dialog has already finished and built no views.
        if (isFinishing()) {
            return;
        }
        qqText = (TextView) findViewById(ResourceLookup.Id.ppxTvQq);
        qqButton = (Button) findViewById(ResourceLookup.Id.ppxBtnContact);
        phoneText = (TextView) findViewById(ResourceLookup.Id.ppxTvPhone);
        callButton = (Button) findViewById(ResourceLookup.Id.ppxBtnCall);
        qqButton.setOnClickListener(this);
        callButton.setOnClickListener(this);

        // With no info the fields stay null and are replaced by empty strings below.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            qqNumber = serviceInfo.getQq();
            qqKey = serviceInfo.getQqChatUrl();
            phoneNumber = serviceInfo.getPhone();
        }
        // For example, getQq returning null leaves qqNumber as "", so the label shows nothing
        // after the colon and the chat button does nothing.
        if (TextUtils.isEmpty(qqNumber)) {
            qqNumber = "";
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        qqText.setText(String.format("Q  Q\uff1a%s", qqNumber));
        phoneText.setText(String.format("\u7535\u8bdd\uff1a%s", phoneNumber));
    }

    @Override
    public void onClick(View v) {
        if (v == qqButton) {
            // finish runs only after a launch; an empty value leaves the dialog open.
            if (!TextUtils.isEmpty(qqNumber)) {
                SdkCommonUtils.openQqChat(qqNumber, qqKey);
                finish();
            }
        } else if (v == callButton) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                SdkCommonUtils.callPhone(phoneNumber);
                finish();
            }
        }
    }
}
