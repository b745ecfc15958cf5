/*
 * Creates a payment order. requestCreateOrder packs the payment, account and role details into one
 * cmd 203 entry and sends it through ConfigLoader.executeRequest. When the matching reply arrives,
 * handleResponseItem parses it as JSON and copies coin, blackcoin and orderid onto this task's
 * public fields. Callers read those fields through the getters once success is set.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 创建订单
 */
public class CreateOrderTask extends ConfigLoader {

    public String orderId;
    public float coin;
    public int blackCoin;

    public CreateOrderTask requestCreateOrder(
            int paytype, String uid, String token, long appId,
            int target, int money, float coin, String appOrderId,
            String serverId, String role, String roleName, String coupon,
            String ext, String userId, String serverName, String roleLevel) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 203);
        requestParams.put("paytype", paytype);
        requestParams.put("username", uid);
        // The token is passed through RSAUtil.getRASEncrypt before sending, and the other values
        // go out as given.
        requestParams.put("token", RSAUtil.getRASEncrypt(token));
        requestParams.put("appid", appId);
        requestParams.put("target", target);
        requestParams.put("money", money);
        // This sends the requested coin value. The field of the same name is later overwritten
        // from the reply, not from this argument.
        requestParams.put("coin", coin);
        requestParams.put("apporderid", appOrderId);
        requestParams.put("serverid", serverId);
        requestParams.put("role", role);
        requestParams.put("rolename", roleName);
        requestParams.put("coupon", coupon);
        requestParams.put("ext", ext);
        // Only userid, servername and rolelevel are replaced by empty strings when null. Every
        // other null argument is put into the map as null.
        requestParams.put("userid", userId == null ? "" : userId);
        requestParams.put("servername", serverName == null ? "" : serverName);
        requestParams.put("rolelevel", roleLevel == null ? "" : roleLevel);
        requestList.add(requestParams);

        BaseRequest request = new CreateOrderRequest();
        executeRequest(request, requestList);
        return this;
    }

    public void setBlackCoin(int blackCoin) {
        this.blackCoin = blackCoin;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getBlackCoin() {
        return blackCoin;
    }

    public float getCoin() {
        return coin;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        if (eventId == 203 && !TextUtils.isEmpty(resultInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(resultInfo);
                // optDouble yields NaN when coin is missing, so the cast stores Float.NaN. A
                // missing blackcoin reads as 0 and a missing orderid as an empty string.
                setCoin((float) jsonObject.optDouble("coin"));
                setBlackCoin(jsonObject.optInt("blackcoin"));
                setOrderId(jsonObject.optString("orderid"));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public static class CreateOrderRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
