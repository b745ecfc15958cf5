/*
 * Shows one rebate application record, passed in the intent under KEY_DATA. When the record's
 * status is 2, it offers a button that copies the record into a new RebateInfo and opens the apply
 * screen with the record id. onCreate reads the intent before binding views, because bindViews
 * fills every text field from recordInfo. The presenter's success callback closes the page.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RebatePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 描述：申请返利详情
 */
@Deprecated
public class ApplyDetailActivity extends BaseTitleActivity<RebatePresenter> implements View.OnClickListener, RebatePresenter.RebateView {


    public View layoutRoleName;

    public TextView tvGameName;
    public TextView tvAccount;
    public TextView tvRoleName;
    public TextView tvServer;
    public TextView tvRoleId;
    public TextView tvPhone;
    public TextView tvAmount;
    public TextView tvApplyTime;
    public TextView tvStatus;
    public TextView tvReason;

    public AlphaButton btnCopy;
    /**
     * Record taken from the intent. It may be null, in which case the fields keep their layout
     * defaults and the button never gets a click listener.
     */
    public RebateRecordInfo recordInfo;
    public TextView tvApplyAccount;

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityApplyDetail;
    }

    @Override
    public RebatePresenter initPresenter() {
        return new RebatePresenter(this);
    }

    /**
     * Must run before bindViews, which reads recordInfo.
     */
    public final void readIntentData() {
        recordInfo = getIntent().getParcelableExtra("KEY_DATA");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentData();
        setTitleText("申请返利");
        // The title bar's service icon opens the current service center.
        bindClick(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });
        bindViews();
    }

    /**
     * Every view is looked up before recordInfo is checked, so the fields are bound even when the
     * record is null.
     */
    public final void bindViews() {
        tvApplyAccount = findViewById(ResourceLookup.Id.ppxTvReason);
        tvGameName = findViewById(ResourceLookup.Id.ppxTvGameName);
        tvAccount = findViewById(ResourceLookup.Id.ppxTvAccount);
        layoutRoleName = findViewById(ResourceLookup.Id.ppxLayoutSubAccount);
        tvRoleName = findViewById(ResourceLookup.Id.ppxTvSubAccount);
        tvServer = findViewById(ResourceLookup.Id.ppxTvServer);
        tvRoleId = findViewById(ResourceLookup.Id.ppxTvRoleName);
        tvPhone = findViewById(ResourceLookup.Id.ppxTvRoleId);
        tvAmount = findViewById(ResourceLookup.Id.ppxTvMoney);
        tvApplyTime = findViewById(ResourceLookup.Id.ppxTvChargeTime);
        tvStatus = findViewById(ResourceLookup.Id.ppxTvApplyTime);
        tvReason = findViewById(ResourceLookup.Id.ppxTvRemark);
        btnCopy = findViewById(ResourceLookup.Id.ppxBtnModify);
        if (recordInfo != null) {
            tvGameName.setText(recordInfo.getAppName());
            tvAccount.setText(recordInfo.getUserName());
            //子账号名称显示
            if (recordInfo.getSubAccountInfo() != null && !TextUtils.isEmpty(recordInfo.getSubAccountInfo().getName())) {
                layoutRoleName.setVisibility(View.VISIBLE);
                tvRoleName.setText(recordInfo.getSubAccountInfo().getName());
            } else {
                layoutRoleName.setVisibility(View.GONE);
            }
            tvServer.setText(recordInfo.getServer());
            tvRoleId.setText(recordInfo.getRoleName());
            tvPhone.setText(recordInfo.getRole());
            // The formatted money is followed by the yuan unit, so a formatted value "12.50"
            // displays as "12.50元".
            tvAmount.setText(recordInfo.getFormattedMoney() + "元");
            tvApplyTime.setText(recordInfo.getPayTimeStr());
            tvStatus.setText(recordInfo.getTimeStr());
            tvReason.setText(recordInfo.getReason());
            //状态为2时显示提示并允许修改
            if (recordInfo.getStatus() == 2) {
                tvApplyAccount.setVisibility(View.VISIBLE);
                btnCopy.setVisibility(View.VISIBLE);
                tvApplyAccount.setText(recordInfo.getReason());
                btnCopy.setOnClickListener(this);
            } else {
                tvApplyAccount.setVisibility(View.GONE);
                btnCopy.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the display and form fields are copied; the new RebateInfo gets no order id. The
        // record id is handed over as a separate argument.
        if (v == btnCopy && recordInfo != null) {
            RebateInfo rebateInfo = new RebateInfo();
            rebateInfo.setAppName(recordInfo.getAppName());
            rebateInfo.setUserName(recordInfo.getUserName());
            rebateInfo.setSubAccountInfo(recordInfo.getSubAccountInfo());
            rebateInfo.setServerName(recordInfo.getServer());
            rebateInfo.setRoleName(recordInfo.getRoleName());
            rebateInfo.setRoleId(recordInfo.getRole());
            rebateInfo.setMoney(recordInfo.getMoney());
            rebateInfo.setTimeStr(recordInfo.getTimeStr());
            rebateInfo.setRemark(recordInfo.getReason());
            SdkNavigator.openApplyRebate(rebateInfo, recordInfo.getId());
        }
    }

    /**
     * Closes the detail page once the presenter reports a successful rebate.
     */
    @Override
    public void onRebateSuccess() {
        finish();
    }
}
