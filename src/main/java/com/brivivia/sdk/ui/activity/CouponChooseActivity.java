/*
 * Lists the coupons usable for a payment amount and returns the user's choice to the caller. The
 * loader is built with the session user name, the token passed through RSAUtil.getRASEncrypt, and
 * the "money" extra. The adapter marks the coupon whose id came in the "couponid" extra. A row
 * tap, the adapter's select callback or the "暂不使用" title action all go through onCouponSelected,
 * which sets RESULT_OK with the "couponinfo" extra (null for no coupon) and finishes.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.CouponAdapter;

import java.lang.ref.SoftReference;

/**
 * 代金券选择页面
 */
public class CouponChooseActivity extends BaseSideListActivity<ListDataLoader<CouponInfo>, CouponInfo>
        implements CouponAdapter.CouponSelectListener {

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityCouponChoose;
    }

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        CouponAdapter adapter = new CouponAdapter();
        adapter.setListener(this);
        // Pre-selects the coupon id passed by the caller; a missing extra passes null.
        adapter.setSelectedId(getIntent().getStringExtra("couponid"));
        return adapter;
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        return new CouponEmptyHelper(this);
    }

    @Override
    public ListDataLoader<CouponInfo> initPresenter() {

        // Defaults to 0 when the caller sends no "money" extra.
        int money = getIntent().getIntExtra("money", 0);
        ListDataLoader<CouponInfo> dataLoader = new ListDataLoader<>(this, CouponInfo.class, 302, true);
        dataLoader.putParam("username", UserSession.getUserName());
        dataLoader.putParam("token", RSAUtil.getRASEncrypt(UserSession.getToken()));
        dataLoader.putParam("money", money);
        return dataLoader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
    }

    public final void initToolbar() {
        setVersionVisible(false);
        setTitleText("代金券");
        setActionView(ResourceLookup.Id.tvTitleText, "暂不使用", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing not to use a coupon still returns RESULT_OK, with a null "couponinfo",
                // so callers must check that extra rather than the result code.
                onCouponSelected(null);
            }
        });
    }

    @Override
    public void onItemClicked(int position, CouponInfo data) {
        onCouponSelected(data);
    }

    @Override
    public void onCouponSelected(CouponInfo couponInfo) {
        Intent intent = new Intent();
        intent.putExtra("couponinfo", couponInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * List config with load-more turned off, so the list is loaded as a single page, and with a
     * coupon-choice header view.
     */
    public static class CouponEmptyHelper extends DefaultListConfig<CouponInfo> {

        public final SoftReference<CouponChooseActivity> activityRef;

        public CouponEmptyHelper(CouponChooseActivity activity) {
            super(activity.recyclerView, activity.listener);
            setLoadMoreEnabled(false);
            // Held softly so the config does not keep the activity alive; createHeaderView falls
            // back to the default header once the reference is cleared.
            activityRef = new SoftReference<CouponChooseActivity>(activity);
        }

        @Override
        public View createHeaderView() {
            CouponChooseActivity activity = activityRef.get();
            if (activity == null) {
                return super.createHeaderView();
            }

            return LayoutInflater.from(activity)
                    .inflate(ResourceLookup.Layout.ppxViewHeaderChooseCoupon, null);
        }
    }
}
