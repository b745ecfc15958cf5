/*
 * Asks the server for a price after discounts. requestDiscount sends cmd 206 with the amount, the
 * coupon and the subsidy flag, and handleResponseItem fills money, discount and the three subsidy
 * texts from the JSON reply. Callers read them through the public fields or getters once success
 * is set. On malformed JSON the task records failure and uses the server's tip as its message.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格计算
 */
public class DiscountCalcTask extends ConfigLoader {

    public int money;
    public String discount;
    /**
     * These are filled only from the 206 reply, and org.json optString leaves each as an empty
     * string when its key is absent.
     */
    public String subsidyTitle, subsidyDesc, subsidyTips;

    public DiscountCalcTask requestDiscount(int paymoney, String coupon, int use_subsidy) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 206);
        requestParams.put("money", paymoney);
        requestParams.put("coupon", coupon);
        // use_subsidy is sent as an int exactly as passed, and this code places no limit on its
        // values.
        requestParams.put("use_subsidy", use_subsidy);
        requestList.add(requestParams);

        BaseRequest request = new DiscountCalcRequest();
        executeRequest(request, requestList);
        return this;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setSubsidyDesc(String subsidyDesc) {
        this.subsidyDesc = subsidyDesc;
    }

    public String getDiscount() {
        return discount;
    }

    public int getMoney() {
        return money;
    }

    public void setSubsidyTips(String subsidyTips) {
        this.subsidyTips = subsidyTips;
    }

    public void setSubsidyTitle(String subsidyTitle) {
        this.subsidyTitle = subsidyTitle;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // An empty result skips parsing entirely and returns true, with success untouched.
        if (eventId == 206 && !TextUtils.isEmpty(resultInfo)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(resultInfo);
                setMoney(jsonObject.optInt("money"));
                setDiscount(jsonObject.optString("discount"));
                setSubsidyTitle(jsonObject.optString("subsidy_title"));
                setSubsidyDesc(jsonObject.optString("subsidy_desc"));
                setSubsidyTips(jsonObject.optString("subsidy_tips"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
                setSuccess(false);
                setMessage(tipMsg);
                return false;
            }
        }

        return true;
    }

    public static class DiscountCalcRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
