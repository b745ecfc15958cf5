/*
 * Creates a payment order with a single cmd 201 request. On reply it copies the order id, channel
 * order id, pay type, pay data, zero-payment flag, amount and response pay type into public
 * fields. Callers call createOrder, then read the getters once handleResponseItem has run; before
 * that every field holds its Java default.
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

public class PayOrderTask extends ConfigLoader {

    public String orderId;
    public String channelOrderId;
    public int payType;
    public String payData;
    public String respPayType;
    public int zeroPayment;
    public int money;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getZeroPayment() {
        return zeroPayment;
    }

    public void setZeroPayment(int zeroPayment) {
        this.zeroPayment = zeroPayment;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRespPayType() {
        return respPayType;
    }

    public void setRespPayType(String respPayType) {
        this.respPayType = respPayType;
    }

    public PayOrderTask createOrder(String username, long appid, int paytype, int target, int money, String apporderid, String serverid, String role, String rolename, String coupon,String goodsid,
                                    String altid, String altappid, String ext, String userId, String servername, String rolelevel, int use_subsidy) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 201);
        // Each String argument is turned from null into an empty string, so every key below except
        // altid is always present in the request.
        params1.put("username", username == null ? "" : username);
        params1.put("appid", appid);
        params1.put("target", target);
        params1.put("paytype", paytype);
        params1.put("money", money);
        params1.put("apporderid", apporderid == null ? "" : apporderid);
        params1.put("serverid", serverid == null ? "" : serverid);
        params1.put("role", role == null ? "" : role);
        params1.put("rolename", rolename == null ? "" : rolename);
        params1.put("ext", ext == null ? "" : ext);
        params1.put("coupon", coupon == null ? "" : coupon);
        params1.put("goodsid", goodsid == null ? "" : goodsid);
        // altid is added only when it is non-empty; a null or empty altid leaves the key out of
        // the request entirely.
        if (!TextUtils.isEmpty(altid)){
            params1.put("altid", altid == null ? "" : altid);
        }
        params1.put("altappid", altappid == null ? "" : altappid);
        params1.put("userid", userId == null ? "" : userId);
        params1.put("servername", servername == null ? "" : servername);
        params1.put("rolelevel", rolelevel == null ? "" : rolelevel);
        // use_subsidy is sent as the int given, with no range check.
        params1.put("use_subsidy", use_subsidy);
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        if (cmd == 201 && !TextUtils.isEmpty(response)) {
            try {
                // Only this constructor can throw here, because the optString and optInt reads
                // never throw. So either all the fields below are set or, on malformed JSON, none
                // are and success stays false.
                JSONObject json = new JSONObject(response);
                setOrderId(json.optString("orderid"));
                // The reply's paytype overwrites the field with the server's value; a missing key
                // gives 0, and a missing string key gives an empty string.
                setPayType(json.optInt("paytype"));
                setChannelOrderId(json.optString("channelorderid"));
                setPayData(json.optString("paydata"));
                setZeroPayment(json.optInt("zero_payment"));
                // money from the reply replaces the field, so it can differ from the amount passed
                // to createOrder.
                setMoney(json.optInt("money"));
                setRespPayType(json.optString("resp_pay_type"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True is returned even when parsing failed, so in this method a failure shows only as
        // success staying unset.
        return true;
    }

    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }

}
