/*
 * Submits one rebate record under cmd 704 to the union base URL. It copies server, role, role name
 * and remark from RebateRecordInfo, along with the order id, optype and id. Success is set
 * whenever a 704 item comes back, whatever its data.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交返利信息
 */
public class RebateRecordTask extends ConfigLoader {
    /**
     * rebateRecordInfo is used directly, so it must not be null.
     */
    public RebateRecordTask requestRebateRecord(String orderId, RebateRecordInfo rebateRecordInfo, int optype, String id) {
        ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", 704);
        param.put("orderid", orderId);
        param.put("servername", rebateRecordInfo.getServer());
        param.put("role", rebateRecordInfo.getRole());
        param.put("rolename", rebateRecordInfo.getRoleName());
        param.put("remark", rebateRecordInfo.getRemark());
        param.put("optype", optype);
        param.put("id", id);
        // stepid is taken from the sub-account name. It is sent only when a sub-account exists and
        // its name is non-empty, while the other fields are put even when null.
        if (rebateRecordInfo.getSubAccountInfo() != null && !TextUtils.isEmpty(rebateRecordInfo.getSubAccountInfo().getName())) {
            param.put("stepid", rebateRecordInfo.getSubAccountInfo().getName());
        }
        paramList.add(param);
        executeRequest(new RebateRecordUrlProvider(), paramList);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String data, String msg) {
        if (cmd == 704) {
            setSuccess(true);
        }
        return true;
    }

    public static class RebateRecordUrlProvider extends BaseRequest {
        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }
}
