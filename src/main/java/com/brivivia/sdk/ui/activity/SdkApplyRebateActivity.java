/*
 * Form for submitting or resubmitting a rebate application for one order. onCreate reads the
 * record id, the RebateInfo and an operation type from the intent. bindViews then shows the
 * order's fixed details and prefills the editable server, role and remark fields. Submitting
 * checks the role id and hands the form to the presenter's applyRebate. The presenter's callbacks
 * drive a loading overlay on the scroll view; on success they broadcast the change and close the
 * page.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RebateApplyPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

/**
 * 申请返利页面
 */
public class SdkApplyRebateActivity extends BaseSideTitleActivity<RebateApplyPresenter> implements RebateApplyPresenter.RebateApplyView, View.OnClickListener {

    public LoadStateHelper progressHelper;
    public ScrollView scrollView;

    public TextView roleNameView;
    public TextView subtitleView;
    public View roleContainer;
    public TextView titleView;
    public EditText serverEdit;
    public TextView amountView;
    public TextView rebateTypeView;
    public EditText roleNameEdit;
    public EditText remarkEdit;
    public EditText roleIdEdit;

    public AlphaButton submitButton;
    public AlphaLinearLaoyut serviceLayout;

    public RebateInfo rebateInfo;// 旧的返利对象
    public String recordId;// 记录id
    public int optType;// 操作类型

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkApplyRebate;
    }


    @Override
    public void onBackClicked() {
        // Hides the keyboard before handing over to the base back behaviour, so it does not stay
        // open after the page goes.
        hideSoftInput(this);
        super.onBackClicked();
    }

    public final void loadIntentData() {
        Intent intent = getIntent();
        // With no intent, or with the extras absent, the fields keep null for the record id and
        // info and 0 for the operation type.
        if (intent != null) {
            recordId = intent.getStringExtra("KEY_RECORD_ID");
            rebateInfo = intent.getParcelableExtra("KEY_DATA");
            optType = intent.getIntExtra("KEY_OPT_TYPE", 0);
        }
    }

    @Override
    public RebateApplyPresenter initPresenter() {
        return new RebateApplyPresenter(this);
    }

    public final void bindViews() {
        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);
        roleNameView = (TextView) findViewById(ResourceLookup.Id.ppxTvGameName);
        subtitleView = (TextView) findViewById(ResourceLookup.Id.ppxTvApplyTime);
        roleContainer = findViewById(ResourceLookup.Id.ppxLayoutSubAccount);
        titleView = (TextView) findViewById(ResourceLookup.Id.ppxTvSubAccount);
        serverEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtServer);
        roleNameEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtRoleName);
        roleIdEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtRoleId);
        amountView = (TextView) findViewById(ResourceLookup.Id.ppxTvMoney);
        rebateTypeView = (TextView) findViewById(ResourceLookup.Id.ppxTvRebate);
        remarkEdit = (EditText) findViewById(ResourceLookup.Id.ppxEtRemark);

        submitButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnSubmit);
        serviceLayout = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.ppxLayoutService);

        submitButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);

        // The loading overlay is attached to the scroll view, so showApplying and the callbacks
        // that clear it act on the form area.
        progressHelper = new LoadStateHelper(scrollView);

        if (rebateInfo != null) {
            roleNameView.setText(rebateInfo.getAppName());
            subtitleView.setText(rebateInfo.getUserName());

            if (rebateInfo.getSubAccountInfo() != null
                    && !TextUtils.isEmpty(rebateInfo.getSubAccountInfo().getName())) {
                roleContainer.setVisibility(View.VISIBLE);
                titleView.setText(rebateInfo.getSubAccountInfo().getName());
            } else {
                roleContainer.setVisibility(View.GONE);
            }

            rebateTypeView.setText(rebateInfo.getTimeStr());
            amountView.setText(rebateInfo.formatMoney() + "元");

            // A missing role name, server or role id starts as an empty field for the user to fill
            // in.
            roleNameEdit.setText(TextUtils.isEmpty(rebateInfo.getRoleName())
                    ? "" : rebateInfo.getRoleName());

            serverEdit.setText(rebateInfo.getServerName() == null
                    ? "" : rebateInfo.getServerName());

            roleIdEdit.setText(rebateInfo.getRoleId() == null
                    ? "" : rebateInfo.getRoleId());

            /**
             * 是否需要填写角色id 1-必填 其他-不填
             */
            roleIdEdit.setHint(rebateInfo.getNeedRole() == 1 ? "必填" : "没有可不填");

            remarkEdit.setText(rebateInfo.getRemark());
        }

        scrollView.scrollTo(0, 0);// 滚动到默认顶部位置
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // The record sent to the presenter carries only what the user typed plus the
            // sub-account. The order id, operation type and record id travel as separate
            // arguments.
            RebateRecordInfo rInfo = new RebateRecordInfo();
            rInfo.setServer(serverEdit.getText().toString());
            rInfo.setRoleName(roleNameEdit.getText().toString());
            rInfo.setRole(roleIdEdit.getText().toString());
            rInfo.setRemark(remarkEdit.getText().toString());

            if (rebateInfo.getSubAccountInfo() != null) {
                rInfo.setSubAccountInfo(rebateInfo.getSubAccountInfo());
            }

            // The check runs after the record is built but before any request. When needRole is 1,
            // an empty role id stops submission with a notice; for any other value an empty id is
            // sent as it is.
            if(rebateInfo.getNeedRole()==1
                    && TextUtils.isEmpty(roleIdEdit.getText().toString())){
                showNotice("请填写返利角色ID");
                return;
            }

            // optType and recordId are passed exactly as read from the intent: 0 and null when
            // they were absent.
            mPresenter.applyRebate(rebateInfo.getOrderId(), rInfo, optType, recordId);
        } else if (v == serviceLayout) {
            // The service layout opens a different screen from the title-bar service icon set in
            // onCreate.
            SdkNavigator.openGameHd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before bindViews, which reads rebateInfo.
        loadIntentData();

        setTitleText("申请返利");
        setVersionVisible(false);

        setActionView(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });
        bindViews();
    }

    @Override
    public void showApplying() {
        progressHelper.showLoading();
    }

    @Override
    public void onRebateApplyFailed() {
        progressHelper.clear();
    }

    @Override
    public void onRebateApplySuccess(VipInfo vipInfo) {
        // The overlay is cleared on both outcomes. Only success shows a notice, broadcasts
        // APPLY_REBATE_SUCCESS to listening screens and closes the page; failure leaves the form
        // as filled.
        progressHelper.clear();
        showNotice("提交成功");
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.APPLY_REBATE_SUCCESS));
        finish();
    }
}
