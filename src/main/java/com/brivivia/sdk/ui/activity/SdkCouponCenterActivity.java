/*
 * Shows a paged list of coupons through ListDataLoader and a CouponAdapter3. Each page that
 * arrives goes through filterUnusedCoupons before the base class hands it to the adapter. When the
 * filter is on, null items and items whose getIsCardCoupon() is 1 are dropped. The "lasttime"
 * value from the page's ext JSON is saved as a red-point time, on every refresh but only on loads
 * where the adapter's page index is 1. Tapping an item does nothing.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.ui.adapter.CouponAdapter3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 代金券
 */
public class SdkCouponCenterActivity extends BaseSideListActivity<ListDataLoader<CouponInfo>, CouponInfo>
        implements BaseListPresenter.BaseListView<CouponInfo> {

    @Override
    public ListDataLoader<CouponInfo> initPresenter() {
        // Fetching and paging are delegated to the loader, and its results come back through
        // onRefreshData and onLoadData.
        return new ListDataLoader<CouponInfo>(this, CouponInfo.class, 305, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("代金券");
        setVersionVisible(false);

    }

    @Override
    public BaseRecyclerAdapter<CouponInfo, ?> createAdapter() {
        return new CouponAdapter3();
    }

    @Override
    public void onRefreshData(PageData<CouponInfo> pageData, boolean isReload) {
        // Filtering runs before super, so the adapter only ever receives the items that are kept.
        filterUnusedCoupons(pageData);
        super.onRefreshData(pageData, isReload);
        recordLastTime(pageData.getExt());
    }

    @Override
    public void onLoadData(PageData<CouponInfo> pageData, boolean isReload) {
        filterUnusedCoupons(pageData);
        super.onLoadData(pageData, isReload);
        // The page index is read after the base handling. Loads of later pages therefore leave the
        // saved time unchanged.
        if (adapter.getPageIndex() == 1) {
            recordLastTime(pageData.getExt());
        }
    }

    /**
     * Coupons are display-only on this screen, so taps have no effect.
     */
    @Override
    public void onItemClicked(int position, CouponInfo itemData) {

    }

    /**
     * 记录扩展数据中的 lasttime，用于红点
     * @param ext
     */
    public void recordLastTime(String ext) {
        try {
            // A null or malformed ext throws, and the catch below swallows it. A missing
            // "lasttime" key makes optLong return 0, and that 0 is saved.
            JSONObject extJSON = new JSONObject(ext);
            long lastTime = extJSON.optLong("lasttime");
            RedPointHelper.saveRedPointTime(13, lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤掉 getIsCardCoupon() 为 1 的代金券
     */
    public final void filterUnusedCoupons(PageData<CouponInfo> pageData) {
        // 检测是否启用了代金券过滤
        boolean isFilterCoupon = SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1
                || AgreementHelper.isSpecialMode();
        // The filter is on when the global shield value is 1 or special mode is active. When it is
        // off, or pageData is null, the page is left untouched.
        if (isFilterCoupon && pageData != null) {
            try {
                if (pageData.getList() != null) {
                    // A new list is built in the original order and then swapped in with setList.
                    // For example, [A(flag 0), null, B(flag 1), C(flag 2)] becomes [A, C].
                    List<CouponInfo> filteredList = new ArrayList<>();
                    for (int i = 0; i < pageData.getList().size(); i++) {
                        try {
                            CouponInfo couponItem = pageData.getList().get(i);
                            if (couponItem == null || 1 == couponItem.getIsCardCoupon()) {
                                continue;
                            }
                            filteredList.add(couponItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pageData.setList(filteredList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
