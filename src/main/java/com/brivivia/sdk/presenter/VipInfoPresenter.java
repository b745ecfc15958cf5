/*
 * Loads VIP information in the background handler and delivers it to the view. On success the
 * VipInfo object travels in the UI message's obj field. On failure an error code is sent and the
 * server message is toasted.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.data.remote.task.VipInfoTask;

public class VipInfoPresenter extends BaseWorkerPresenter<VipInfoPresenter.VipInfoView> {

    public VipInfoPresenter(VipInfoView vipInfoView) {
        super(vipInfoView);
    }

    public void loadVipInfo() {
        sendEmptyBackgroundMessage(MSG_REQUEST_VIP);
    }

    @Override
    public void handleBackgroundMessage(Message message) {
        if (message.what == MSG_REQUEST_VIP) {
            VipInfoTask request = new VipInfoTask();
            // requestVipInfo returns a task object, and the success flag, VipInfo and message are
            // read from that object below.
            VipInfoTask request2 = request.requestVipInfo();
            if (request2.isSuccess()) {
                // A full message is obtained because the payload must travel in obj; the
                // empty-message helper passes only the code.
                Message msg = obtainUiMessage();
                msg.what = MSG_SUCCESS;
                msg.obj = request2.getVipInfo();
                sendUiMessage(msg);
            } else {
                sendEmptyUiMessage(MSG_ERROR);
                showToast(request2.getMessage());
            }
        }
    }

    @Override
    public void handleUiMessage(Message message) {
        switch (message.what) {
            case MSG_SUCCESS:
                // The cast matches the obj set in the success branch of the background handler.
                mView.showVipInfo((VipInfo) message.obj);
                break;
            case MSG_ERROR:
                mView.onVipLoadFailed();
                break;
        }
    }

    public interface VipInfoView {
        void showVipInfo(VipInfo vipInfo);
        void onVipLoadFailed();
    }

    private static final int MSG_REQUEST_VIP = 17;
    private static final int MSG_SUCCESS = 1;
    private static final int MSG_ERROR = 2;
}
