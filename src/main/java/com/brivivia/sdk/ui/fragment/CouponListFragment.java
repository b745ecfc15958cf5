/*
 * List page for coupons of one type. The type is passed to both the presenter and the adapter.
 * When a coupon is shared, the presenter is asked to use it, and a non-cancellable progress dialog
 * tracks the request. On success, the page waits 3 seconds, closes the dialog, sends two
 * broadcasts so other screens refresh, and opens the welfare screen. If the page is not resumed at
 * that moment, the coupon is kept and the screen opens on the next onResume. On failure, the
 * dialog closes and a toast is shown.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.CouponListPresenter;
import com.brivivia.sdk.ui.adapter.CouponAdapter2;

/**
 * 代金券列表页面
 */

public class CouponListFragment extends BaseListFragment<CouponListPresenter, CouponInfo> implements CouponListPresenter.CouponListView {

    /**
     * Read before super.onCreate, so it is already set if the base class builds the presenter or
     * adapter during its onCreate.
     */
    public int type;
    public ProgressDialog loadingDialog;
    /**
     * Set true in onResume and false in onPause. onCouponUsed uses it to decide whether to show
     * the welfare screen now or defer it.
     */
    public boolean resumed;
    public CouponInfo pendingCoupon;
    public boolean pendingShow;

    public static Fragment newInstance(int type) {
        Fragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentListGrayBg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs arguments as newInstance creates them. A missing "type" key falls back to 0.
        type = getArguments().getInt("type", 0);
        super.onCreate(savedInstanceState);

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("正在请求服务器...");
        // Not cancellable, so only onCouponUsed or showUseError closes it.
        loadingDialog.setCancelable(false);
    }

    @Override
    public CouponListPresenter initPresenter() {
        return new CouponListPresenter(this, type);
    }

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        return new CouponAdapter2(type);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Both the flag and the coupon must be set. The deferred screen is shown once, then both
        // are cleared so it does not open again on later resumes.
        if (pendingShow) {
            if (pendingCoupon != null) {
                SdkCommonUtils.showWelfareActivity(pendingCoupon.getCouponTitle(), 2);
                pendingShow = false;
                pendingCoupon = null;
            }
        }
    }

    @Override
    public void onItemClicked(int action, CouponInfo entity) {

    }


    @Override
    public void onCouponShared(String couponId) {
        // If the id is no longer in the adapter's data, nothing happens and no request is sent.
        CouponInfo couponInfo = adapter.getDataById(couponId);
        if (couponInfo != null) {
            mPresenter.useCoupon(couponInfo);
        }
    }

    @Override
    public void showUseCouponLoading() {
        loadingDialog.show();
    }

    @Override
    public void onCouponUsed(final CouponInfo couponInfo) {
        // The delayed work is posted on the fragment's view, so it is skipped when no view exists.
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();

                    // 已使用成功，广播通知数据刷新
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHARE_COUPON_TASK_FEEDBACK_SUCCESS));

                    // Decided after the 3-second delay, not when the callback arrives, so a pause
                    // during the wait defers the screen.
                    if (resumed) {
                        SdkCommonUtils.showWelfareActivity(couponInfo.getCouponTitle(), 2);
                    } else {
                        pendingCoupon = couponInfo;
                        pendingShow = true;
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void showUseError() {
        loadingDialog.dismiss();
        showToast("上传数据失败，请重新分享获取代金券");
    }

}
