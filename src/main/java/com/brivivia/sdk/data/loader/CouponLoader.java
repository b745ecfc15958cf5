/*
 * Starts a background task that requests one page of coupon records through ListDataLoader,
 * passing 303, the page size and CouponInfo.class. ListDataLoader handles paging and delivery.
 */
package com.brivivia.sdk.data.loader;

import android.util.ArrayMap;

import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.helper.TaskRunner;

public class CouponLoader {

    /**
     * 加载代金券列表消息
     *
     * @param action   业务标识
     * @param optype   类型
     * @param page     页码
     * @param refId    分页参照id
     * @param pageSize 数据量
     */
    public static void loadCoupons(final String action, final int optype, final int page, final
            String refId, final int pageSize) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The params map carries only optype; page, refId and pageSize travel as separate
                // arguments.
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("optype", optype);
                ListDataLoader.requestDataWithParams(action, page, refId, 303, pageSize,CouponInfo.class, true, params);
            }
        });
    }
}
