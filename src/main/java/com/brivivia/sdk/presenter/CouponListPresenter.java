/*
 * Drives a paged coupon list for one coupon type and the action of using a coupon. Pages are
 * requested through CouponLoader with the type given at construction. Broadcasts registered in
 * setupActions either tell the view that a coupon was shared or reload the list after a login or a
 * share-task feedback success. Using a coupon shows a loading state, asks SuggestionTask about the
 * coupon's share tag through TaskRunner, and reports success or error back to the view.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.loader.CouponLoader;
import com.brivivia.sdk.data.remote.task.SuggestionTask;

import java.util.ArrayList;

public class CouponListPresenter extends BaseListPresenter<CouponListPresenter.CouponListView, CouponInfo> {
    /**
     * Set at construction and passed into each page request, so one presenter lists a single
     * coupon category.
     */
    public int couponType;

    public CouponListPresenter(CouponListView couponListView, int couponType) {
        super(couponListView);
        this.couponType = couponType;
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // A share success only notifies an attached view, passing the couponId extra, which
        // Android returns as null if the sender left it out; the other two actions reload the list
        // instead.
        if (TextUtils.equals(intent.getAction(), SDKActions.SHARE_COUPON_SUCCESS)) {
            if (mView != null) {
                String couponId = intent.getStringExtra("couponId");
                mView.onCouponShared(couponId);
            }
        } else if (TextUtils.equals(intent.getAction(), SDKActions.LOGIN_SUCCESS)
                || TextUtils.equals(intent.getAction(), SDKActions.SHARE_COUPON_TASK_FEEDBACK_SUCCESS)) {
            refresh();
        }
    }

    @Override
    public void setupActions(ArrayList<String> wantActions) {
        // The base actions are kept and these three are appended, so handleBroadcast can match
        // them.
        super.setupActions(wantActions);
        wantActions.add(SDKActions.SHARE_COUPON_SUCCESS);
        wantActions.add(SDKActions.LOGIN_SUCCESS);
        wantActions.add(SDKActions.SHARE_COUPON_TASK_FEEDBACK_SUCCESS);
    }

    @Override
    public void requestPage(String bizTag, int action, String cursor) {
        // Forwards the paging arguments unchanged, adding the stored couponType and a fixed page
        // size of 10.
        CouponLoader.loadCoupons(bizTag, couponType, action, cursor, 10);
    }

    public void useCoupon(final CouponInfo coupon) {
        // mView is read without a null check, so the view must be attached when this is called.
        mView.showUseCouponLoading();
        TaskRunner.runTask(
                new TaskRunner.Task<SuggestionTask>() {
                    @Override
                    public SuggestionTask call() {
                        return new SuggestionTask().requestSuggestion(coupon.getShareTag());
                    }
                },
                new TaskRunner.Callback<SuggestionTask>() {
                    @Override
                    public void onResult(SuggestionTask result) {
                        // A detached view or a Fragment view that is no longer alive is skipped; the
                        // result is then read without a null check.
                        if (mView == null || (mView instanceof Fragment && !SdkCommonUtils.isAlive((Fragment) mView))) {
                            return;
                        }
                        // Success hands back the same coupon object that was passed in, so the
                        // view can update that item.
                        if (result.isSuccess()) {
                            mView.onCouponUsed(coupon);
                        } else {
                            mView.showUseError();
                        }
                    }
                }
        );
    }

    public interface CouponListView extends BaseListPresenter.BaseListView<CouponInfo> {
        void showUseCouponLoading();
        void onCouponUsed(CouponInfo coupon);
        void onCouponShared(String couponId);
        void showUseError();
    }
}
