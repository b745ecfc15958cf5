/*
 * Turns screen actions into named analytics events. Each public method fills a CommonProperties
 * with the values its event needs, and the private track hands that JSON to
 * ThinkingAnalyticsBridge, which drops it if the bridge is not initialized. Methods that serialize
 * an object or set properties catch every exception and print it, so a failure loses the event
 * instead of reaching the screen.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;
import com.brivivia.sdk.common.statistic.thinking.properties.CommonProperties;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The analytics events of the SDK's screens. Each event goes to ThinkingAnalyticsBridge with
 * the properties that CommonProperties names.
 */
public class EventTracker {

    /**
     * Ends the analytics session of the user who logs out: the sub account and the role stop
     * being attached to later events.
     */
    public static void endAllSessions() {
        // Removing these keys from the super properties means events tracked after logout no
        // longer carry them; events already recorded keep their values.
        ThinkingAnalyticsBridge.unsetSuperProperty("alt_id");
        ThinkingAnalyticsBridge.unsetSuperProperty("alt_name");
        RoleTracker.clearRole();
    }

    public static void trackActivityDialogShow() {
        track("activity_dialog_show", new CommonProperties());
    }

    public static void trackActivityDialogClick() {
        track("activity_dialog_click", new CommonProperties());
    }

    /**
     * Type 1 is a register, type 2 a login; the message is kept as the error text.
     */
    public static void trackAuthEvent(int type, boolean success, String message) {
        try {
            CommonProperties properties = new CommonProperties();
            properties.setIsSuccess(success);
            if (!success) {
                // A failed auth with a null message records an empty error text, while a success
                // records no error text at all.
                properties.setErrMsg(message == null ? "" : message);
            }
            // Any type other than 1, not only 2, is tracked as "login".
            track(type == 1 ? "register" : "login", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBannerClick(String pageSourcePath) {
        // Without a jump, the event carries only the page path and no actobj.
        trackBannerClick(pageSourcePath, null);
    }

    public static void trackBannerClick(String pageSourcePath, JumpInfo jumpInfo) {
        try {
            CommonProperties properties = new CommonProperties();
            properties.setPageSourcePath(pageSourcePath);
            if (jumpInfo != null) {
                // Gson turns the jump into JSON text, which then becomes a JSONObject, so actobj
                // holds the same keys Gson writes for JumpInfo.
                properties.setActobj(new JSONObject(new Gson().toJson(jumpInfo)));
            }
            track("banner_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackCouponGet() {
        track("coupon_get", new CommonProperties());
    }

    public static void trackGiftGet() {
        track("gift_get", new CommonProperties());
    }

    public static void trackFloatBoxClick() {
        track("float_box_click", new CommonProperties());
    }

    public static void trackDownloadBoxApp(String pageSourcePath) {
        try {
            CommonProperties properties = new CommonProperties();
            properties.setPageSourcePath(pageSourcePath);
            track("download_box_app", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A jump into another page; the page it came from is the jump's local source.
     */
    public static void trackJumpInfo(JumpInfo jumpInfo) {
        // A null jump records nothing, unlike the banner and VIP methods, which still track
        // without their object.
        if (jumpInfo == null) {
            return;
        }
        try {
            CommonProperties properties = new CommonProperties();
            properties.setActobj(new JSONObject(new Gson().toJson(jumpInfo)));
            if (jumpInfo.getLocalSource() != null) {
                // Without a local source, the page source is left unset.
                properties.setPageSource(jumpInfo.getLocalSource());
            }
            track("jump_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSaveMoneyCardClick(String entrance) {
        // Goes through trackEntrance, so the event carries only the entrance string.
        trackEntrance("save_money_card_click", entrance);
    }

    public static void trackToBox(String entrance) {
        trackEntrance("to_box", entrance);
    }

    public static void trackVipBuy(VipOptionInfo optionInfo) {
        try {
            CommonProperties properties = new CommonProperties();
            if (optionInfo != null) {
                // With a null option, the "vip_buy" event is still sent, just without vip info.
                properties.setVipInfo(new JSONObject(new Gson().toJson(optionInfo)));
            }
            track("vip_buy", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void trackEntrance(String eventName, String entrance) {
        try {
            CommonProperties properties = new CommonProperties();
            properties.setEntrance(entrance);
            track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void track(String eventName, CommonProperties properties) {
        // Every event of this class ends here; the name passed in is the one the bridge records as
        // #event_name.
        ThinkingAnalyticsBridge.track(eventName, properties.getJsonObject());
    }
}
