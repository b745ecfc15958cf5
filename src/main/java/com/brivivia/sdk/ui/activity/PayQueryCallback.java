/*
 * Receives pay-result query events from UserAuthPresenter for a single order and shows them on the
 * VipActivity. onFetchStart shows the activity's progress dialog, and every other event dismisses
 * it. After that, onRetry offers a retry dialog, onDataLoaded shows a toast for the bought option
 * and reloads VIP info, and onDataFailed shows a failure toast.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.presenter.UserAuthPresenter;
import com.brivivia.sdk.ui.dialog.BaseAlertDialog;
import com.brivivia.sdk.ui.dialog.MessageDialog;

public class PayQueryCallback implements UserAuthPresenter.UserAuthView {

    public final VipActivity activity;
    /**
     * Kept so RetryClickListener can query the same order again.
     */
    public final String orderId;

    public PayQueryCallback(VipActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onRetry() {
        activity.progressDialog.dismiss();
        BaseAlertDialog dialog = new MessageDialog(activity, "查询支付结果超时，是否重新查询？");
        dialog.setCancelButton("取消", new CancelClickListener(this));
        dialog.setConfirmButton("确定", new RetryClickListener(this));
        dialog.show();
    }

    @Override
    public void onDataLoaded(int type, int payType, String bankStr, String payResult, DownloadAppTipInfo info) {
        activity.progressDialog.dismiss();
        // The selected grid option is taken to be what was bought; with no selection the toast is
        // skipped, but VIP info still reloads.
        VipOptionInfo optionInfo = activity.optionAdapter.getSelectedItem();
        if (optionInfo != null) {
            VipActivity.showPurchaseSuccessToast(activity, "已成功购买" + optionInfo.getTitle() + "," +
                    optionInfo.getPrice() + ",已赠送到您的账户中");
        }
        activity.loadVipInfo();
    }

    @Override
    public void onDataFailed(String msg) {
        VipActivity.showQueryFailedToast(activity, "查询结果失败，请五分钟后在首页->我的界面下拉刷新");
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFetchStart() {
        activity.progressDialog.setMessage("正在查询支付结果...");
        activity.progressDialog.show();
    }
}
