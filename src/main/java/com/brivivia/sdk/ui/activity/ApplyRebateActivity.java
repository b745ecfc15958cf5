/*
 * Form for submitting a rebate application, or resubmitting one. The intent supplies the rebate
 * (KEY_DATA), an optional record id (KEY_RECORD_ID) and an operation type (KEY_OPT_TYPE, 0 when
 * absent), and bindViews pre-fills the form from the rebate. Submit builds a RebateRecordInfo from
 * the edit fields and checks the role id when the rebate requires one. It then hands everything to
 * RebateApplyPresenter. The presenter drives the loading overlay through showApplying and the
 * result callbacks. On success the page broadcasts APPLY_REBATE_SUCCESS, which the rebate list
 * presenters react to by refreshing, and then closes.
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
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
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
import com.brivivia.sdk.ui.widget.swipeback.SwipeBackLayout;

/**
 * 描述：提交返利申请页面
 */
public class ApplyRebateActivity extends BaseTitleActivity<RebateApplyPresenter> implements RebateApplyPresenter.RebateApplyView, View.OnClickListener {


    public RebateInfo rebateInfo;
    public String recordId;    //返利记录id
    /**
     * Operation type from the intent, 0 when absent, forwarded unchanged to applyRebate.
     */
    public int optType;
    /**
     * Loading overlay over the scroll view. It is created in bindViews, so showApplying and the
     * result callbacks need bindViews to have run first.
     */
    public LoadStateHelper scrollHelper;


    public AlphaLinearLaoyut layoutGame;

    public View layoutRoleName;
    public ScrollView scrollView;
    public TextView tvGameName;
    public TextView tvAmount;
    public TextView tvRoleName;
    public TextView tvUnit;
    public TextView tvApplyTime;
    public EditText etRemark;

    public EditText etRoleName;
    public EditText etServer;
    public EditText etRoleId;

    public AlphaButton btnSubmit;


    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityApplyRebate;
    }

    @Override
    public RebateApplyPresenter initPresenter() {
        return new RebateApplyPresenter(this);
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            recordId = intent.getStringExtra("KEY_RECORD_ID");
            rebateInfo = intent.getParcelableExtra("KEY_DATA");
            optType = intent.getIntExtra("KEY_OPT_TYPE", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before bindViews pre-fills the form from it.
        readIntentData();
        setTitleText("申请返利");
        bindClick(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpPage();
            }
        });
        bindViews();
    }

    @SuppressWarnings("ConstantConditions")
    public final void bindViews() {
        scrollView = findViewById(ResourceLookup.Id.ppxScrollview);
        tvGameName = findViewById(ResourceLookup.Id.ppxTvGameName);
        tvAmount = findViewById(ResourceLookup.Id.ppxTvAccount);
        layoutRoleName = findViewById(ResourceLookup.Id.ppxLayoutSubAccount);
        tvRoleName = findViewById(ResourceLookup.Id.ppxTvSubAccount);
        etRoleName = findViewById(ResourceLookup.Id.ppxEtRoleName);
        etServer = findViewById(ResourceLookup.Id.ppxEtServer);
        etRoleId = findViewById(ResourceLookup.Id.ppxEtRoleId);
        tvUnit = findViewById(ResourceLookup.Id.ppxTvMoney);
        tvApplyTime = findViewById(ResourceLookup.Id.ppxTvChargeTime);
        etRemark = findViewById(ResourceLookup.Id.ppxEtRemark);
        btnSubmit = findViewById(ResourceLookup.Id.ppxBtnSubmit);
        layoutGame = findViewById(ResourceLookup.Id.layoutGame);
        btnSubmit.setOnClickListener(this);
        layoutGame.setOnClickListener(this);
        this.scrollHelper = new LoadStateHelper(scrollView);
        if (rebateInfo != null) {
            tvGameName.setText(rebateInfo.getAppName());
            tvAmount.setText(rebateInfo.getUserName());
            if (rebateInfo.getSubAccountInfo() != null && !TextUtils.isEmpty(rebateInfo.getSubAccountInfo().getName())) {
                layoutRoleName.setVisibility(View.VISIBLE);
                tvRoleName.setText(rebateInfo.getSubAccountInfo().getName());
            } else {
                layoutRoleName.setVisibility(View.GONE);
            }
            tvApplyTime.setText(rebateInfo.getTimeStr());
            // The amount carries the yuan suffix, so a formatted value "30.00" shows as "30.00元".
            tvUnit.setText(rebateInfo.formatMoney() + "元");
            // Null or empty rebate values become empty strings in the edit fields, so a field
            // never shows "null".
            etServer.setText(TextUtils.isEmpty(rebateInfo.getServerName()) ? "" : rebateInfo.getServerName());
            etRoleName.setText(rebateInfo.getRoleName() == null ? "" : rebateInfo.getRoleName());
            etRoleId.setText(rebateInfo.getRoleId() != null ? rebateInfo.getRoleId() : "");
            // needRole 1 marks the role id as required in the hint; any other value shows the
            // optional hint.
            etRoleId.setHint(rebateInfo.getNeedRole() == 1 ? "必填" : "没有可不填");
            etRemark.setText(rebateInfo.getRemark());
        }
        // Closes the soft keyboard as soon as the swipe-back gesture fires.
        getSwipeBackLayout().addSwipeCallback(new SwipeBackLayout.SwipeCallback() {
            @Override
            public void onSwipeTriggered() {
                hideSoftInput(ApplyRebateActivity.this);
            }

            @Override
            public void onEdgeTouched(int i) {
            }

            @Override
            public void onSwipeScroll(int i, float v) {
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            RebateRecordInfo recordInfo = new RebateRecordInfo();
            recordInfo.setRoleName(etRoleName.getText().toString());
            recordInfo.setServer(etServer.getText().toString());
            recordInfo.setRole(etRoleId.getText().toString());
            recordInfo.setRemark(etRemark.getText().toString());
            // The sub-account is copied only when present, leaving the record's own value
            // otherwise.
            if (rebateInfo.getSubAccountInfo() != null) {
                recordInfo.setSubAccountInfo(rebateInfo.getSubAccountInfo());
            }
            //必填校验
            if (rebateInfo.getNeedRole() == 1 && TextUtils.isEmpty(etRoleId.getText().toString())) {
                ToastUtil.show("请填写返利角色ID");
                return;
            }
            // recordId is null unless the intent carried KEY_RECORD_ID.
            mPresenter.applyRebate(rebateInfo.getOrderId(), recordInfo, optType, recordId);
        } else if (v == layoutGame) {
            if (rebateInfo != null) {
                // Opening the game page is left to whatever handles OPEN_GAME_ACTIVITY, which
                // receives the game's app id.
                Intent intent = new Intent(SDKActions.OPEN_GAME_ACTIVITY);
                intent.putExtra("appId", rebateInfo.getAppId());
                BroadcastUtil.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void showApplying() {
        scrollHelper.showLoading();
    }

    @Override
    public void onRebateApplySuccess(VipInfo vipInfo) {
        // The overlay is cleared before the toast. The broadcast goes out before finish(), so the
        // list screens can refresh.
        this.scrollHelper.clear();
        showToast("提交成功");
        //通知返利申请成功
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.APPLY_REBATE_SUCCESS));
        finish();
    }

    @Override
    public void onRebateApplyFailed() {
        // Only the overlay is removed, and the form keeps the entered values so the user can
        // submit again.
        this.scrollHelper.clear();
    }

    @Override
    public void goBack() {
        // The keyboard is hidden before the base back handling runs.
        hideSoftInput(this);
        super.goBack();
    }

    public void openHelpPage() {
        SdkNavigator.openCurrentServiceCenter();
    }

}
