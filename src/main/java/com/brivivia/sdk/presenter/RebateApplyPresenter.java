/*
 * Submits a rebate application. applyRebate stores its arguments, checks the record's server and
 * role name, shows the applying state and sends 0x11. handleBackgroundMessage sends the stored
 * values with RebateRecordTask and turns the outcome into UI message 0x01 or 0x02. handleUiMessage
 * maps these to the view's success or failure callback.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.base.BaseResult;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.data.remote.task.RebateRecordTask;

/**
 * 申请返利
 */
public class RebateApplyPresenter extends BaseWorkerPresenter<RebateApplyPresenter.RebateApplyView> {

    public interface RebateApplyView {
        void showApplying();

        void onRebateApplySuccess(VipInfo vipInfo);

        void onRebateApplyFailed();
    }

    public String gameId;
    public int rebateType;
    public String roleName;
    public RebateRecordInfo rebateRecord;

    public RebateApplyPresenter(RebateApplyView view) {
        super(view);
    }

    public void applyRebate(String gameId, RebateRecordInfo rebateRecord, int rebateType, String roleName) {
        this.gameId = gameId;
        this.rebateType = rebateType;
        this.roleName = roleName;
        this.rebateRecord = rebateRecord;

        // The fields are assigned before this check, so even rejected input replaces the stored
        // values. A null record returns without a toast.
        if (this.rebateRecord == null) {
            return;
        }

        // Only ordinary spaces are removed, so "  " counts as empty, while text holding any other
        // character passes.
        if (TextUtils.isEmpty(this.rebateRecord.getServer()) || TextUtils.isEmpty(this.rebateRecord.getServer().replace(" " , ""))) {
            showToast("请输入游戏区服");
            return;
        }

        if (TextUtils.isEmpty(this.rebateRecord.getRoleName()) || TextUtils.isEmpty(this.rebateRecord.getRoleName().replace(" " , ""))) {
            showToast("请输入角色名");
            return;
        }
        mView.showApplying();
        sendEmptyBackgroundMessage(0x11);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 0x11) {
            BaseResult task = new RebateRecordTask().requestRebateRecord(gameId, rebateRecord, rebateType, roleName);
            if (task.isSuccess()) {
                sendEmptyUiMessage(0x01);
            } else {
                sendEmptyUiMessage(0x02);
                // On failure the view's failure message is queued before the server message is
                // shown as a toast.
                showToast(task.getMessage());
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case 0x01:
                mView.onRebateApplySuccess((VipInfo) msg.obj);
                break;
            case 0x02:
                mView.onRebateApplyFailed();
                break;
        }
    }
}
