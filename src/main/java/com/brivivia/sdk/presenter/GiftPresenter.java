/*
 * Loads one gift pack's details. loadGiftDetail shows the loading state and runs a GiftInfoTask
 * request for the given id through TaskRunner; the callback then gives the view either the
 * GiftInfo or a failure.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.GiftInfoTask;

/**
 * 礼包详情
 */
public class GiftPresenter extends BaseWorkerPresenter<GiftPresenter.GiftView> {
    public interface GiftView {
        void onGiftLoaded(GiftInfo giftInfo);

        void showGiftLoading();

        void onGiftLoadFailed();
    }

    public GiftPresenter(GiftView view) {
        super(view);
    }

    public void loadGiftDetail(final String giftId) {
        // 显示加载动画
        mView.showGiftLoading();
        TaskRunner.runTask(new TaskRunner.Task<GiftInfoTask>() {
            @Override
            public GiftInfoTask call() {
                // 礼包详情数据加载
                return new GiftInfoTask().requestGift(giftId);
            }
        }, new TaskRunner.Callback<GiftInfoTask>() {
            @Override
            public void onResult(GiftInfoTask result) {
                // The view may be gone by the time the request ends, so nothing is shown unless
                // SdkCommonUtils.isAlive confirms it.
                if (SdkCommonUtils.isAlive(mView)) {
                    if (result.isSuccess()) {
                        // 礼包详情页数据加载成功，刷新页面
                        mView.onGiftLoaded(result.getGiftInfo());
                    } else {
                        // 礼包详情页数据加载失败
                        showToast(result.getMessage());
                        // On failure the server message is shown as a toast first, and then the
                        // view is told the load failed.
                        mView.onGiftLoadFailed();
                    }
                }
            }
        });
    }
}
