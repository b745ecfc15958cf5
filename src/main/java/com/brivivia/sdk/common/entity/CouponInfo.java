/*
 * Holds one coupon parsed by Gson from server JSON through the @SerializedName keys, and carries
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor handle
 * the same fields in the same order, and CREATOR joins the two. The amount and the use threshold
 * are stored as ints and turned into display text by DeviceChannelUtils.formatFenToYuan. Gson
 * builds objects through the no-arg constructor, so the int flags that start at -1 stay at -1 when
 * their key is missing from the JSON.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.google.gson.annotations.SerializedName;

public class CouponInfo implements Parcelable
{
    // 优惠券ID
    @SerializedName("coupon")
    private String couponId;

    //优惠券金额
    @SerializedName("quota")
    private int value;

    //使用条件,数值
    @SerializedName("quotalevel")
    private int limitValue;

    //使用条件,设100说明100元可用
    @SerializedName("use_cond")
    private String useCond;

    //优惠券说明
    @SerializedName("content")
    private String content;

    //优惠券有效期
    @SerializedName("timestring")
    private String time;

    /**
     * Parcelled right after time; setUseTimeStr can replace the parsed value, and the replacement
     * is what a later parcel carries.
     */
    @SerializedName("utime_str")
    private String useTimeStr;

    //游戏范围
    @SerializedName("range")
    private String range;

    //分享链接
    @SerializedName("shareinfo")
    private ShareInfo shareInfo;

    //卡券用途说明，供分享文案使用
    @SerializedName("sharetag")
    private String shareTag;

    //优惠券标题
    @SerializedName("coupontitle")
    private String couponTitle;

    //优惠券图标
    @SerializedName("couponicon")
    private String couponIcon;

    //优惠券相关条件
    //available_cond 可在条件I下领取——appinfo为当前app
    //unavailable_cond 不可在条件I下领取——appinfo为当前app
    //always在任意条件下都可领取
    @SerializedName("type")
    private String type;

    /**
     * 已领取标识
     * -1 不需要判定是否已领取
     * 0 不是已领取
     * 1 是已领取
     * 2 不能领取—可以变成可领取状态
     * 3 不能领取—不可以变成可领取状态
     */
    @SerializedName("is_received")
    private int isReceived = -1;

    /**
     * Nested object written with writeParcelable, so AppInfo must be Parcelable and is read back
     * with AppInfo's class loader; a null value survives the round trip as null.
     */
    @SerializedName("app")
    private AppInfo appInfo;

    @SerializedName("end_receive")
    private String endReceive;

    @SerializedName("ruleid")
    private String ruleId;

    @SerializedName("issued_count")
    private int count;

    /**
     * Starts at -1, so -1 stays when surplus_count is absent and can be told apart from a real
     * count of 0.
     */
    @SerializedName("surplus_count")
    private int remainCount = -1;

    /**
     * 是否卡密优惠券，是否0不是1是
     */
    @SerializedName("is_card_coupon")
    private int isCardCoupon = -1;

    /**
     * 是否可以购买代金券，否0可以1不可以// 绑号优惠券展示可以赠送
     */
    @SerializedName("is_buy_card")
    private int isBbuyCard = -1;

    /**
     * Has no getter here; it is only parsed and passed along through the parcel.
     */
    @SerializedName("receive_num")
    private int receiveNum = -1;

    /**
     * Lets the UI change the received state locally, using the -1..3 codes listed on the field,
     * without a new server response.
     */
    public void setIsReceived(int isReceived)
    {
        this.isReceived = isReceived;
    }

    public String getContent()
    {
        return content;
    }

    public int getCount()
    {
        return count;
    }

    public String getCouponId()
    {
        return couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public int getIsBbuyCard() {
        return isBbuyCard;
    }

    public int getIsCardCoupon() {
        return isCardCoupon;
    }

    public int getIsReceived()
    {
        return isReceived;
    }

    /**
     * Formats the threshold, for example a stored limitValue passed straight to formatFenToYuan,
     * and returns the text form of that value.
     */
    public String getLimitValueText()
    {
        return DeviceChannelUtils.formatFenToYuan(limitValue);
    }

    public String getRange()
    {
        return range;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public String getRuleId() {
        return ruleId;
    }

    public ShareInfo getShareInfo()
    {
        return shareInfo;
    }

    public String getShareTag()
    {
        return shareTag;
    }

    public String getTime()
    {
        return time;
    }

    public String getType()
    {
        return type;
    }

    public String getUseTimeStr() {
        return useTimeStr;
    }

    public String getValueText()
    {
        return DeviceChannelUtils.formatFenToYuan(value);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order here is a contract with the Parcel constructor; a field added, removed or moved on
     * only one side makes every later read take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.couponId);
        dest.writeInt(this.value);
        dest.writeInt(this.limitValue);
        dest.writeString(this.useCond);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.useTimeStr);
        dest.writeString(this.range);
        // writeParcelable also writes the class name, or a null marker when shareInfo is null, so
        // the matching readParcelable can rebuild it or return null.
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.shareTag);
        dest.writeString(this.couponTitle);
        dest.writeString(this.couponIcon);
        dest.writeString(this.type);
        dest.writeInt(this.isReceived);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeString(this.endReceive);
        dest.writeString(this.ruleId);
        dest.writeInt(this.count);
        dest.writeInt(this.remainCount);
        dest.writeInt(this.isCardCoupon);
        dest.writeInt(this.isBbuyCard);
        dest.writeInt(this.receiveNum);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setUseTimeStr(String useTimeStr) {
        this.useTimeStr = useTimeStr;
    }

    public CouponInfo()
    {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel wrote; the ints keep the values they were written
     * with, including -1 defaults.
     */
    public CouponInfo(Parcel in)
    {
        this.couponId = in.readString();
        this.value = in.readInt();
        this.limitValue = in.readInt();
        this.useCond = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.useTimeStr = in.readString();
        this.range = in.readString();
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.shareTag = in.readString();
        this.couponTitle = in.readString();
        this.couponIcon = in.readString();
        this.type = in.readString();
        this.isReceived = in.readInt();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.endReceive = in.readString();
        this.ruleId = in.readString();
        this.count = in.readInt();
        this.remainCount = in.readInt();
        this.isCardCoupon = in.readInt();
        this.isBbuyCard = in.readInt();
        this.receiveNum = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild CouponInfo objects and arrays from a parcel; it only
     * forwards to the Parcel constructor.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
