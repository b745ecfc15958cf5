/*
 * Shows one rebate application record passed in the intent. When the record was rejected, it
 * offers a button that reopens the application form prefilled from the record. onCreate reads the
 * record under KEY_DATA and sets up the title bar with a service-center action. bindViews then
 * looks up and fills the views, and the presenter's onRebateSuccess callback closes the page.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RebatePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 申请记录详情
 */

public class SdkApplyDetailActivity extends BaseSideTitleActivity<RebatePresenter> implements View.OnClickListener,RebatePresenter.RebateView {

    public RebateRecordInfo rebateRecord;// 申请记录详情

    public TextView statusView;
    public TextView orderNoView;
    public TextView applyTimeView;
    public View detailContainer;
    public TextView roleNameView;
    public TextView serverView;
    public TextView gameNameView;
    public TextView roleIdView;
    public TextView amountView;
    public TextView rebateTypeView;
    public TextView accountView;
    public TextView remarkView;
    public AlphaButton actionButton;// 操作按钮

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkApplyDetail;
    }

    public final void loadRecordFromIntent() {
        // Null when the extra is absent. bindViews then leaves every view with its layout content
        // and wires no button listener.
        rebateRecord = getIntent().getParcelableExtra("KEY_DATA");
    }

    @Override
    public RebatePresenter initPresenter() {
        return new RebatePresenter(this);
    }

    public final void bindViews() {
        statusView = (TextView) findViewById(ResourceLookup.Id.ppxTvReason);
        orderNoView = (TextView) findViewById(ResourceLookup.Id.ppxTvGameName);
        applyTimeView = (TextView) findViewById(ResourceLookup.Id.ppxTvApplyTime);

        detailContainer = findViewById(ResourceLookup.Id.ppxLayoutSubAccount);
        roleNameView = (TextView) findViewById(ResourceLookup.Id.ppxTvSubAccount);
        serverView = (TextView) findViewById(ResourceLookup.Id.ppxTvServer);
        gameNameView = (TextView) findViewById(ResourceLookup.Id.ppxTvRoleName);
        roleIdView = (TextView) findViewById(ResourceLookup.Id.ppxTvRoleId);
        amountView = (TextView) findViewById(ResourceLookup.Id.ppxTvMoney);

        rebateTypeView = (TextView) findViewById(ResourceLookup.Id.ppxTvRebate);
        accountView = (TextView) findViewById(ResourceLookup.Id.ppxTvAccount);
        remarkView = (TextView) findViewById(ResourceLookup.Id.ppxTvRemark);

        actionButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnModify);

        if (rebateRecord != null) {
            orderNoView.setText(rebateRecord.getAppName());
            applyTimeView.setText(rebateRecord.getPayTimeStr());

            // The sub-account row appears only for a sub-account with a non-empty name; otherwise
            // GONE removes its space.
            if (rebateRecord.getSubAccountInfo() != null
                    && !TextUtils.isEmpty(rebateRecord.getSubAccountInfo().getName())) {
                detailContainer.setVisibility(View.VISIBLE);
                roleNameView.setText(rebateRecord.getSubAccountInfo().getName());
            } else {
                detailContainer.setVisibility(View.GONE);
            }

            serverView.setText(rebateRecord.getServer());
            gameNameView.setText(rebateRecord.getRoleName());
            roleIdView.setText(rebateRecord.getRole());
            // getFormattedMoney supplies the number; only the 元 unit is appended here.
            amountView.setText(rebateRecord.getFormattedMoney() + "元");
            rebateTypeView.setText(rebateRecord.getTimeStr());
            accountView.setText(rebateRecord.getUserName());
            remarkView.setText(rebateRecord.getRemark());

            // Status 2 is the only case that shows the reason text and the action button. For any
            // other status the button is INVISIBLE, keeping its space, and gets no listener.
            if (rebateRecord.getStatus() == 2) {
                statusView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                statusView.setText(rebateRecord.getReason());
                actionButton.setOnClickListener(this);
            } else {
                statusView.setVisibility(View.GONE);
                actionButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton && rebateRecord != null) {
            // Copies the record into a RebateInfo for the apply page. The pay time string goes
            // into userName and the user name into timeStr. The apply page reads those two fields
            // for its apply-time line and its rebate line.
            RebateInfo rInfo = new RebateInfo();
            rInfo.setAppName(rebateRecord.getAppName());
            rInfo.setUserName(rebateRecord.getPayTimeStr());
            rInfo.setSubAccountInfo(rebateRecord.getSubAccountInfo());
            rInfo.setServerName(rebateRecord.getServer());
            rInfo.setRoleName(rebateRecord.getRoleName());
            rInfo.setRoleId(rebateRecord.getRole());
            rInfo.setMoney(rebateRecord.getMoney());
            rInfo.setTimeStr(rebateRecord.getUserName());
            rInfo.setRemark(rebateRecord.getRemark());
            // The record id is passed along, and the apply page sends it back to applyRebate as
            // recordId on resubmission.
            SdkNavigator.openSdkApplyRebate(rInfo, rebateRecord.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The record has to be loaded before bindViews, which reads it.
        loadRecordFromIntent();

        setVersionVisible(false);
        setTitleText("申请记录");

        setActionView(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });

        bindViews();
    }

    @Override
    public void onRebateSuccess() {
        finish();
    }
}
