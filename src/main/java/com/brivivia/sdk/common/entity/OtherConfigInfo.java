/*
 * Holds a bundle of server-side settings, switches and tip strings, built from a JSON string by
 * parse and then handed around as a Parcelable. parse runs Gson over the whole object using the
 * @SerializedName keys, and after that callers only read the values through getters, since the
 * class has no setters. The int fields are kept as raw numbers that no code here tests.
 * writeToParcel and the Parcel constructor mirror each other over the same field list, so a copy
 * rebuilt through CREATOR matches the parsed one.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 其他信息
 */
public class OtherConfigInfo implements Parcelable {

    @SerializedName("android_btgo_pkgname")
    private String appPackageName;           //客户端包名

    @SerializedName("android_btgo_pkgname_user")
    private String appPackageNameUser;           //客户端包名（用户群体）

    @SerializedName("box_recommend_title")
    private String boxRecommendTitle;           //应用盒子推荐文本

    @SerializedName("box_recommend_desc")
    private String boxRecommendDesc;           //应用盒子推荐描述

    @SerializedName("apply_fanli_insdk")
    private int isRebateInSdk;                   //游戏内申请返利

    @SerializedName("apply_fanli_tips")
    private String floatViewRebateTips;           //返利Tips

    @SerializedName("apply_fanli_downloadtips")
    private String floatViewRebateDownloadTips;           //返利未下载APP提示

    @SerializedName("warning_tip")
    private String warningTip;           //防沉迷提示

    @SerializedName("recharge_tips")
    private String rechargeTips;        //微信-提现要求提示

    @SerializedName("vip_service_conf")
    private VipServiceConfigInfo vipServiceConfigInfo;        //VIP特权配置信息

    @SerializedName("coupon_tips")
    private String couponTips;        //卡券使用说明

    @SerializedName("vip_sla")
    private String vipLicenceUrl;        //VIP服务协议链接

    @SerializedName("recommend_act_imageurl")
    private String recommendActImageUrl;        //推荐活动弹窗广告图

    @SerializedName("recommend_act_actobj")
    private JumpInfo recommendActActobj;        //推荐活动弹窗广告活动跳转配置

    @SerializedName("allow_blackcoin_coupon")
    private int allowBlackcoinCoupon;           //可以使用黑币领券

    @SerializedName("allow_coin_coupon")
    private int allowCoinCoupon;           //可以使用金币领券

    @SerializedName("allow_welfarecoin_coupon")
    private int allowWelfareCoinCoupon;           //可以使用福利金币领券

    @SerializedName("allow_dianquan_coupon")
    private int allowTicketCoinCoupon;           //可以使用点券领券

    @SerializedName("pushaddata")
    private int pushAdData;           //是否接收广告数据

    @SerializedName("alipay_tips")
    private String alipayTips;           //支付宝支付Tip

    @SerializedName("is_pushadlog")
    private int isPushAdLog;           //是否接收素材打点数据

    /**
     * Starts at -1, so after parse a payload lacking is_hide_function yields -1 instead of 0.
     * Callers can therefore tell an absent key from an explicit 0.
     */
    @SerializedName("is_hide_function")
    private int isHideFunction = -1;           //是否隐藏功能

    @SerializedName("yyb_sh")
    private int isShowMock;           //是否是审核

    @SerializedName("use_welfarecoin_pay")
    private int useWelfareCoinPay;           //是否可以使用福利币支付

    @SerializedName("sh_hiden_download")
    private int shHidenDownload;           //审核隐藏下载入口

    @SerializedName("open_client_subpack")
    private int openClientSubpack;           //服务端开启生成子包

    @SerializedName("dianquan_tips")
    private String dianquanTips;        //点券-微信提现要求提示

    /**
     * Gson calls this no-argument constructor inside parse, so field initializers such as the -1
     * above run first. Fields without a matching JSON key keep those starting values: null, 0, or
     * -1 for isHideFunction.
     */
    public OtherConfigInfo() {
    }

    /**
     * 解析
     */
    public static OtherConfigInfo parse(String jsonData) {
        // Creates a new Gson instance on each call. A null or empty jsonData makes fromJson return
        // null, malformed JSON makes it throw JsonSyntaxException to the caller, and JSON keys
        // that match no @SerializedName are ignored.
        Gson gson = new Gson();
        OtherConfigInfo otherConfigInfo = gson.fromJson(jsonData, OtherConfigInfo.class);
        return otherConfigInfo;
    }

    public int getAllowBlackcoinCoupon() {
        return allowBlackcoinCoupon;
    }

    public int getAllowCoinCoupon() {
        return allowCoinCoupon;
    }

    public int getAllowTicketCoinCoupon() {
        return allowTicketCoinCoupon;
    }

    public int getAllowWelfareCoinCoupon() {
        return allowWelfareCoinCoupon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppPackageNameUser() {
        return appPackageNameUser;
    }

    public String getBoxRecommendDesc() {
        return boxRecommendDesc;
    }

    public String getBoxRecommendTitle() {
        return boxRecommendTitle;
    }

    public String getCouponTips() {
        return couponTips;
    }

    public String getDianquanTips() {
        return dianquanTips;
    }

    public String getFloatViewRebateDownloadTips() {
        return floatViewRebateDownloadTips;
    }

    public String getFloatViewRebateTips() {
        return floatViewRebateTips;
    }

    public int getIsPushAdLog() {
        return isPushAdLog;
    }

    public int getIsShowMock() {
        return isShowMock;
    }

    public int getPushAdData() {
        return pushAdData;
    }

    public String getRechargeTips() {
        return rechargeTips;
    }

    public JumpInfo getRecommendActActobj() {
        return recommendActActobj;
    }

    public String getRecommendActImageUrl() {
        return recommendActImageUrl;
    }

    public int getUseWelfareCoinPay() {
        return useWelfareCoinPay;
    }

    public String getVipLicenceUrl() {
        return vipLicenceUrl;
    }

    public VipServiceConfigInfo getVipServiceConfigInfo() {
        return vipServiceConfigInfo;
    }

    public String getWarningTip() {
        return warningTip;
    }

    public int getIsHideFunction() {
        return isHideFunction;
    }

    public int getShHidenDownload() {
        return shHidenDownload;
    }

    public int getOpenClientSubpack() {
        return openClientSubpack;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. Strings, ints and the two nested Parcelables are interleaved,
     * and the Parcel constructor must read them in exactly this sequence and with the same types,
     * because a Parcel stores no field names. Adding a config key therefore means one write here
     * and one read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appPackageName);
        dest.writeString(this.appPackageNameUser);
        dest.writeString(this.boxRecommendTitle);
        dest.writeString(this.boxRecommendDesc);
        dest.writeInt(this.isRebateInSdk);
        dest.writeString(this.floatViewRebateTips);
        dest.writeString(this.floatViewRebateDownloadTips);
        dest.writeString(this.warningTip);
        dest.writeString(this.rechargeTips);
        // vipServiceConfigInfo and recommendActActobj are written with a class-name marker, so a
        // null one is restored as null without breaking the rest of the stream.
        dest.writeParcelable(this.vipServiceConfigInfo, flags);
        dest.writeString(this.couponTips);
        dest.writeString(this.vipLicenceUrl);
        dest.writeString(this.recommendActImageUrl);
        dest.writeParcelable(this.recommendActActobj, flags);
        dest.writeInt(this.allowBlackcoinCoupon);
        dest.writeInt(this.allowCoinCoupon);
        dest.writeInt(this.allowWelfareCoinCoupon);
        dest.writeInt(this.allowTicketCoinCoupon);
        dest.writeInt(this.pushAdData);
        dest.writeString(this.alipayTips);
        dest.writeInt(this.isPushAdLog);
        dest.writeInt(this.isHideFunction);
        dest.writeInt(this.isShowMock);
        dest.writeInt(this.useWelfareCoinPay);
        dest.writeInt(this.shHidenDownload);
        dest.writeInt(this.openClientSubpack);
        dest.writeString(this.dianquanTips);
    }

    public String getAlipayTips() {
        return alipayTips;
    }

    public OtherConfigInfo(Parcel in) {
        this.appPackageName = in.readString();
        this.appPackageNameUser = in.readString();
        this.boxRecommendTitle = in.readString();
        this.boxRecommendDesc = in.readString();
        this.isRebateInSdk = in.readInt();
        this.floatViewRebateTips = in.readString();
        this.floatViewRebateDownloadTips = in.readString();
        this.warningTip = in.readString();
        this.rechargeTips = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // for the nested object.
        this.vipServiceConfigInfo = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.couponTips = in.readString();
        this.vipLicenceUrl = in.readString();
        this.recommendActImageUrl = in.readString();
        this.recommendActActobj = in.readParcelable(JumpInfo.class.getClassLoader());
        this.allowBlackcoinCoupon = in.readInt();
        this.allowCoinCoupon = in.readInt();
        this.allowWelfareCoinCoupon = in.readInt();
        this.allowTicketCoinCoupon = in.readInt();
        this.pushAdData = in.readInt();
        this.alipayTips = in.readString();
        this.isPushAdLog = in.readInt();
        // Restores whatever value was written, including -1 for an absent is_hide_function, so the
        // parcel path keeps that default intact.
        this.isHideFunction = in.readInt();
        this.isShowMock = in.readInt();
        this.useWelfareCoinPay = in.readInt();
        this.shHidenDownload = in.readInt();
        this.openClientSubpack = in.readInt();
        this.dianquanTips = in.readString();
    }

    /**
     * Framework entry point for unparceling, found by the field name CREATOR.
     */
    public static final Creator<OtherConfigInfo> CREATOR = new Creator<OtherConfigInfo>() {
        @Override
        public OtherConfigInfo createFromParcel(Parcel source) {
            return new OtherConfigInfo(source);
        }

        @Override
        public OtherConfigInfo[] newArray(int size) {
            return new OtherConfigInfo[size];
        }
    };
}
