/*
 * Gathers recharge data in one batch of four cmds to the union base URL: 301 for total and coupon
 * support, 205 for a state, 206 for money, discount and subsidy texts, and 105 for the coin
 * balance. requestRechargeInfo builds the maps in that order, and handleResponseItem fills the
 * matching fields as each item is handled. Every item that parses sets the shared success flag to
 * true, while a JSON error sets it to false and returns false, so a later item can overwrite an
 * earlier outcome.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值信息任务
 */
public class RechargeInfoTask extends ConfigLoader {

    public int total;
    public boolean supportCoupon;
    public String couponDesc;
    public int state;
    public int money;
    public String discount;
    public String subsidyTitle;
    public String subsidyDesc;
    public String subsidyTips;
    public float coin;

    /**
     * rechargeMoney is a string and is sent as given under money for 301 and 206. The token goes
     * through RSAUtil.getRASEncrypt separately for each of the four maps.
     */
    public RechargeInfoTask requestRechargeInfo(final String username, final String token, final String rechargeMoney) {
        ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", 301);
        param.put("username", username);
        param.put("token", RSAUtil.getRASEncrypt(token));
        param.put("money", rechargeMoney);
        paramList.add(param);

        param = new HashMap<>();
        param.put("cmd", 205);
        param.put("username", username);
        param.put("token", RSAUtil.getRASEncrypt(token));
        paramList.add(param);

        param = new HashMap<>();
        param.put("cmd", 206);
        param.put("username", username);
        param.put("token", RSAUtil.getRASEncrypt(token));
        param.put("money", rechargeMoney);
        paramList.add(param);

        param = new HashMap<>();
        param.put("cmd", 105);
        param.put("username", username);
        param.put("token", RSAUtil.getRASEncrypt(token));
        paramList.add(param);

        executeRequest(new RechargeUrlProvider(), paramList);
        return this;
    }

    public boolean isSupportCoupon() {
        return supportCoupon;
    }

    public void setSupportCoupon(boolean supportCoupon) {
        this.supportCoupon = supportCoupon;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getCoin() {
        return coin;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public String getDiscount() {
        return discount;
    }

    public int getMoney() {
        return money;
    }

    public String getSubsidyDesc() {
        return subsidyDesc;
    }

    public String getSubsidyTips() {
        return subsidyTips;
    }

    public String getSubsidyTitle() {
        return subsidyTitle;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSubsidyDesc(String subsidyDesc) {
        this.subsidyDesc = subsidyDesc;
    }

    public void setSubsidyTips(String subsidyTips) {
        this.subsidyTips = subsidyTips;
    }

    public void setSubsidyTitle(String subsidyTitle) {
        this.subsidyTitle = subsidyTitle;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean handleResponseItem(int cmd, String data, String msg) {
        if (cmd == 301 && !TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                setTotal(object.optInt("total"));
                // support_coupon counts as true only when it equals 1; any other value, or a
                // missing key, gives false.
                setSupportCoupon(object.optInt("support_coupon") == 1);
                setCouponDesc(object.optString("coupon_desc"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        } else if (cmd == 205 && !TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                // Only the state key is read from the 205 data, and it is 0 when missing.
                setState(object.optInt("state"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        } else if (cmd == 206 && !TextUtils.isEmpty(data)) {
            //充值折扣信息
            try {
                JSONObject object = new JSONObject(data);
                // When keys are missing, money defaults to 0 and the discount and subsidy texts
                // default to empty strings.
                setMoney(object.optInt("money"));
                setDiscount(object.optString("discount"));
                setSubsidyTitle(object.optString("subsidy_title"));
                setSubsidyDesc(object.optString("subsidy_desc"));
                setSubsidyTips(object.optString("subsidy_tips"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        } else if (cmd == 105 && !TextUtils.isEmpty(data)) {
            //代币余额
            try {
                JSONObject object = new JSONObject(data);
                // optDouble yields NaN for a missing or non-numeric coin, and the cast to float
                // keeps NaN. Large values lose precision in the float.
                setCoin((float) object.optDouble("coin"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        }
        // Unmatched cmds and empty data reach here and count as handled without changing any
        // field.
        return true;
    }

    /**
     * 获取充值地址
     */
    public static class RechargeUrlProvider extends BaseRequest {

        @Override
        public String getBaseUrl() {
            // Like the other tasks here, this batch goes to the union host chosen in ApiConfig.
            return ApiConfig.getUnionBaseUrl();
        }
    }
}
