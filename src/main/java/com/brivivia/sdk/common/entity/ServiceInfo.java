/*
 * Holds the customer-service contact settings, parsed from one JSON object by parse and passed
 * between components as a Parcelable. These cover WeChat, several QQ groups, phone, online service
 * links and the Qiyu configuration. writeToParcel and the Parcel constructor handle twenty-five
 * values in one shared order that differs from the declaration order, because qiyuAppKey goes
 * last, after serviceWorkDate. Both methods must therefore be edited together, and declaration
 * order is no guide to where a value sits in the Parcel.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 客服信息
 */
public class ServiceInfo implements Parcelable {
    @SerializedName("wechat_number")
    private String wechat;//微信公众号
    @SerializedName("wechat_field")
    private String wechatTip;//微信公众号提示
    @SerializedName("qqfanli")
    private String qqFanLi;//Q 群返利群
    @SerializedName("qqfanliurl")
    private String qqFanLiUrl;//Q 群返利群加群链接
    @SerializedName("qqfanlitip")
    private String qqFanLiTip;//Q 群返利群提示外显
    @SerializedName("qq")
    private String qq;//QQ 客服群
    @SerializedName("qqurl")
    private String qqChatUrl;//QQ客服群加群链接
    /**
     * The field is spelled qqtTip, while its JSON key is "qqtip" and its getter is getQqTip.
     */
    @SerializedName("qqtip")
    private String qqtTip;//qq客服提示
    @SerializedName("online")
    private String online;//在线客服
    @SerializedName("online2")
    private String online2;//在线客服2
    @SerializedName("phone")
    private String phone;//电话
    @SerializedName("phonetip")
    private String phoneTip;//电话提示
    @SerializedName("phoneonline")
    private String phoneOnline;//电话在线时间
    @SerializedName("qqgroup")
    private String qqGroup;//玩家交流群
    @SerializedName("qqgroupkey")
    private String qqGroupKey;//玩家交流群加群key
    @SerializedName("qqgrouptip")
    private String qqGroupTip;//玩家交流群提示外显
    @SerializedName("qqvip")
    private String qqVip;//VIP群
    @SerializedName("qqviptip")
    private String qqVipTip;//VIP群提示外显
    /**
     * The empty-string default stays in place when the JSON has no "qiyu_appkey" key, because Gson
     * uses the no-arg constructor and so runs this initializer. The Parcel constructor replaces it
     * with whatever was written, which may be null.
     */
    @SerializedName("qiyu_appkey")
    private String qiyuAppKey = "";//七鱼appkey
    @SerializedName("qiyu_service")
    private int qiyuService;//七鱼客服类型
    @SerializedName("work_time")
    private String serviceWorkTime;//在线客服时间
    /**
     * A long, parceled with writeLong between serviceWorkTime and wechatUrl.
     */
    @SerializedName("qiyu_groupid")
    private long qiYuGroupId;//七鱼分组id
    @SerializedName("wechat_url")
    private String wechatUrl;//公众号二维码
    @SerializedName("wechat_title")
    private String wechatTitle;//公众号说明
    @SerializedName("work_date")
    private String serviceWorkDate;//在线客服日期

    /**
     * Gson relies on this constructor, so field initializers such as the qiyuAppKey default apply
     * to parsed objects.
     */
    public ServiceInfo() {

    }

    /**
     * JSON字符串 --> JavaBean
     */
    public static ServiceInfo parse(String response) {
        // A new Gson instance is made on each call. Null input returns null, and malformed JSON
        // throws a JsonSyntaxException instead of producing a partly filled object.
        Gson gson = new Gson();
        return gson.fromJson(response, ServiceInfo.class);
    }

    /**
     * The online service link, attached as ext data to jumps to the box app's human service.
     */
    public String getJumpExt() {
        return online;
    }

    public String getPhoneTip() {
        return phoneTip;
    }

    public String getQiyuAppKey() {
        return qiyuAppKey;
    }

    public int getQiyuService() {
        return qiyuService;
    }

    public String getQq() {
        return qq;
    }

    public String getQqChatUrl() {
        return qqChatUrl;
    }

    public String getQqFanLi() {
        return qqFanLi;
    }

    public String getQqFanLiTip() {
        return qqFanLiTip;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getQqGroupTip() {
        return qqGroupTip;
    }

    public String getQqTip() {
        return qqtTip;
    }

    public String getServiceWorkTime() {
        return serviceWorkTime;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWechatTitle() {
        return wechatTitle;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eighteen string fields come first, in declaration order, and are followed by the
        // mixed-type tail below. Each write position must match the read at the same position in
        // the Parcel constructor.
        dest.writeString(this.wechat);
        dest.writeString(this.wechatTip);
        dest.writeString(this.qqFanLi);
        dest.writeString(this.qqFanLiUrl);
        dest.writeString(this.qqFanLiTip);
        dest.writeString(this.qq);
        dest.writeString(this.qqChatUrl);
        dest.writeString(this.qqtTip);
        dest.writeString(this.online);
        dest.writeString(this.online2);
        dest.writeString(this.phone);
        dest.writeString(this.phoneTip);
        dest.writeString(this.phoneOnline);
        dest.writeString(this.qqGroup);
        dest.writeString(this.qqGroupKey);
        dest.writeString(this.qqGroupTip);
        dest.writeString(this.qqVip);
        dest.writeString(this.qqVipTip);
        // One int and one long sit among strings here. Reading them with a different type, or in a
        // different place, would shift and corrupt every later field.
        dest.writeInt(this.qiyuService);
        dest.writeString(this.serviceWorkTime);
        dest.writeLong(this.qiYuGroupId);
        dest.writeString(this.wechatUrl);
        dest.writeString(this.wechatTitle);
        dest.writeString(this.serviceWorkDate);
        // Written last even though the field is declared earlier, and the constructor reads it
        // last to match.
        dest.writeString(this.qiyuAppKey);
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The reads mirror writeToParcel one for one, so field initializers such as the empty
     * qiyuAppKey are overwritten by the parcelled values.
     */
    public ServiceInfo(Parcel in) {
        this.wechat = in.readString();
        this.wechatTip = in.readString();
        this.qqFanLi = in.readString();
        this.qqFanLiUrl = in.readString();
        this.qqFanLiTip = in.readString();
        this.qq = in.readString();
        this.qqChatUrl = in.readString();
        this.qqtTip = in.readString();
        this.online = in.readString();
        this.online2 = in.readString();
        this.phone = in.readString();
        this.phoneTip = in.readString();
        this.phoneOnline = in.readString();
        this.qqGroup = in.readString();
        this.qqGroupKey = in.readString();
        this.qqGroupTip = in.readString();
        this.qqVip = in.readString();
        this.qqVipTip = in.readString();
        this.qiyuService = in.readInt();
        this.serviceWorkTime = in.readString();
        this.qiYuGroupId = in.readLong();
        this.wechatUrl = in.readString();
        this.wechatTitle = in.readString();
        this.serviceWorkDate = in.readString();
        // The final read matches the final write, and a null written there arrives as null, not as
        // the empty default.
        this.qiyuAppKey = in.readString();
    }

    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

}
