/*
 * Loads payment data for an order screen. startRequest shows progress and packs item id, pay type
 * and order type into one ';'-joined string for background message 16. The handler for that
 * message calls RechargeInfoTask and posts onRequestSuccess with the task, or onRequestFailed, on
 * the UI thread. loadItem hides progress and runs DiscountCalcTask through TaskRunner, delivering
 * the result only to a view that SdkCommonUtils.isAlive accepts.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.DiscountCalcTask;
import com.brivivia.sdk.data.remote.task.RechargeInfoTask;

public class OrderPresenter extends BaseWorkerPresenter<OrderPresenter.OrderView> {

    public OrderPresenter(OrderView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 16) {
            Object obj = msg.obj;
            if (obj instanceof String) {
                String param = (String) obj;

                // Without a limit, split drops trailing empty parts but keeps leading ones.
                // "A1;;2" gives ["A1", "", "2"] and ";wx;2" gives ["", "wx", "2"]. orderType comes
                // from an int, so the last part is never empty.
                String[] paramList = param.split(";");
                String itemID = paramList[0];
                String payType = paramList[1];
                String orderType = paramList[2];

                final RechargeInfoTask task = new RechargeInfoTask().
                        requestRechargeInfo(itemID, payType, orderType);
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onRequestSuccess(task);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onRequestFailed();
                        }
                    });
                }
            }
        }
    }

    public void startRequest(String itemID, String payType, int orderType) {
        mView.showProgress();
        Message msg = obtainBackgroundMessage();
        msg.what = 16;
        msg.obj = itemID + ";" + payType + ";" + orderType;
        // The message goes to the handler it was obtained from. No earlier request is removed, so
        // each call runs its own request.
        msg.sendToTarget();
    }

    public void loadItem(final int currentRate, final String itemId, final int money) {
        mView.hideProgress();
        TaskRunner.runTask(new TaskRunner.Task<DiscountCalcTask>() {

            @Override
            public DiscountCalcTask call() {
                return new DiscountCalcTask().requestDiscount(currentRate, itemId, money);
            }
        }, new TaskRunner.Callback<DiscountCalcTask>() {

            @Override
            public void onResult(DiscountCalcTask result) {
                // The result is dropped once the view is no longer alive. On failure the message
                // is toasted before onItemFailed.
                if (!SdkCommonUtils.isAlive(mView)) {
                    return;
                }
                if (result.isSuccess()) {
                    mView.onItemLoaded(result);
                } else {
                    showToast(result.getMessage());
                    mView.onItemFailed();
                }
            }
        });
    }

    public interface OrderView {
        void showProgress();

        void onRequestSuccess(RechargeInfoTask task);

        void onRequestFailed();

        void hideProgress();

        void onItemLoaded(DiscountCalcTask task);

        void onItemFailed();
    }
}
