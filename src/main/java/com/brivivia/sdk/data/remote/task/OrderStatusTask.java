/*
 * Queries an order's state together with user info and SDK config in one batch of three cmds (202,
 * 117, 802) to the union base URL. handleResponseItem then fills this task's fields as each
 * response item is handled. Each matched cmd writes the shared success flag, so a later item can
 * overwrite an earlier item's result. A JSON error on 202 or a parse error on 117 sets success to
 * false and returns false.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值任务
 */
public class OrderStatusTask extends ConfigLoader {

    public int state;
    public int money;
    public String timeString;
    public DownloadAppTipInfo downloadTip;
    public UserInfo userInfo;

    /**
     * The maps are added in the order 202, 117, 802. The username is sent as given for 117 and
     * 802, while the token for 117 goes through RSAUtil.getRASEncrypt.
     */
    public OrderStatusTask requestOrderStatus(String orderId, String username, String token) {
        ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", 202);
        param.put("orderid", orderId);
        paramList.add(param);

        param = new HashMap<>();
        param.put("cmd", 117);
        param.put("username", username);
        param.put("token", RSAUtil.getRASEncrypt(token));
        paramList.add(param);

        param = new HashMap<>();
        param.put("cmd", 802);
        param.put("username", username);
        paramList.add(param);

        executeRequest(new OrderStatusUrlProvider(), paramList);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String data, String msg) {
      if (cmd == 202 && !TextUtils.isEmpty(data)) {
            JSONObject object;
            try {
                object = new JSONObject(data);
                // Missing keys fall back to 0 and an empty string through optInt and optString.
                setState(object.optInt("state"));
                setMoney(object.optInt("money"));
                setTimeString(object.optString("timestring"));
            } catch (JSONException e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
            try {
                // The tip is parsed only when download_btgobox equals 1. A parse failure is logged
                // and does not undo the state, money and time already stored.
                int downloadBtgoBoxFlag = object.optInt("download_btgobox");
                if (downloadBtgoBoxFlag == 1) {
                    setDownloadTip(DownloadAppTipInfo.parse(object.optString("download_btgobox_tips")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMessage(msg);
            setSuccess(true);
        } else if (cmd == 117 && !TextUtils.isEmpty(data)) {
            try {
                setUserInfo(UserInfo.fromJson(data));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        } else if (cmd == 802 && !TextUtils.isEmpty(data)) {
            // The raw 802 data is passed to SdkCommonUtils.saveSdkConfig together with this task.
            SdkCommonUtils.saveSdkConfig(this, data);
            setSuccess(true);
        }
        // Empty data for any cmd ends up here and counts as handled, without touching fields or
        // success.
        return true;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DownloadAppTipInfo getDownloadTip() {
        return downloadTip;
    }

    public int getMoney() {
        return this.money;
    }

    public int getState() {
        return this.state;
    }

    public String getTimeString() {
        return this.timeString;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDownloadTip(DownloadAppTipInfo downloadTip) {
        this.downloadTip = downloadTip;
    }

    /**
     * 获取充值地址
     */
    public static class OrderStatusUrlProvider extends BaseRequest {

        /**
         * Sends the batch to the union host, so the environment chosen in ApiConfig decides the
         * server.
         */
        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }
}
