/*
 * Keeps the configuration received by the SDK in one shared object: service, rebate, control,
 * welfare, channel and cloud settings, text tips, shield values and agreement URLs. Callers reach
 * it through getInstance and fill it with setters. The getControl* accessors read ControlInfo and
 * fall back to fixed defaults when none is set, and the agreement URL getters fall back to pages
 * under ApiConfig's union base URL. Setting the gameplay or subject tags also reports both tag
 * lists to UserProperties. The whole state can be written to a Parcel and rebuilt from it, with
 * both sides listing the fields in the same order.
 */
package com.brivivia.sdk.common.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.properties.UserProperties;
import com.brivivia.sdk.data.remote.ApiConfig;

public class SdkGlobalConfig implements Parcelable {

    /**
     * Created lazily by getInstance. The public constructors also exist, so other instances, such
     * as ones rebuilt from a Parcel, are separate from this one.
     */
    private static SdkGlobalConfig sGlobalConfig = null;

    private boolean isInit;
    private ServiceInfo mServiceInfo;
    private RebateIntroInfo mRebateIntroInfo;
    private ControlInfo mControlInfo;
    private AltIntroInfo altIntro;
    private ChlConfInfo chlConfInfo;
    public UserWelfareConfigInfo userWelfareConfigInfo;
    /**
     * A second UserWelfareConfigInfo, kept apart from userWelfareConfigInfo; each has its own
     * setter and its own slot in the Parcel.
     */
    public UserWelfareConfigInfo userWelfareConfigInfo1;
    public boolean isShowWelfareCoupon;

    public BtgoAppInfo btgoAppInfo;

    private GivingScoreInfo givingScoreInfo;

    private String welfareTips;

    private OtherConfigInfo otherScatteredConfigInfo;

    private String licenseTips;

    private int privacyCode;
    public void setPrivacyCode(int privacyCode) {
        this.privacyCode = privacyCode;
    }
    public int getPrivacyCode() {
        return privacyCode;
    }

    /**
     * The special shield values are plain ints set from outside. They are parcelled in an order
     * that differs from their declaration order: property, gamebox, service, money card.
     */
    private int specialShieldGamebox;
    public void setSpecialShieldGamebox(int specialShieldGamebox) {
        this.specialShieldGamebox = specialShieldGamebox;
    }
    public int getSpecialShieldGamebox() {
        return specialShieldGamebox;
    }

    private int specialShieldProperty;
    public void setSpecialShieldProperty(int specialShieldProperty) {
        this.specialShieldProperty = specialShieldProperty;
    }
    public int getSpecialShieldProperty() {
        return specialShieldProperty;
    }


    private int specialShieldService;

    public void setSpecialShieldService(int specialShieldService) {
        this.specialShieldService = specialShieldService;
    }

    public int getSpecialShieldService() {
        return specialShieldService;
    }

    private int specialshieldMoneyCard;

    public void setSpecialShieldMoneyCard(int specialshieldMoneyCard) {
        this.specialshieldMoneyCard = specialshieldMoneyCard;
    }


    public int getSpecialShieldMoneyCard() {
        return specialshieldMoneyCard;
    }


    /**
     * 虚拟支付上报延迟时间
     */
    private int virtualPayReportDelayTime;

    public void setVirtualPayReportDelayTime(int virtualPayReportDelayTime) {
        this.virtualPayReportDelayTime = virtualPayReportDelayTime;
    }

    public int getVirtualPayReportDelayTime() {
        return virtualPayReportDelayTime;
    }

    private GameCloudConfigInfo gameCloudConfigInfo;

    /**
     * protocolUrl also decides the other three URL getters: while it is empty, all of them return
     * their default pages.
     */
    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setProtocolChildUrl(String protocolChildUrl) {
        this.protocolChildUrl = protocolChildUrl;
    }

    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;

    }

    private String protocolUrl;
    private String privacyUrl;
    private String protocolChildUrl;
    private String sdkUrl;

    // 未下发协议地址时，各地址均使用默认页面
    public String getProtocolUrl() {
        // TextUtils.isEmpty treats null and an empty string alike. The default removes every "/?"
        // from the union base URL and then appends the page path, so a base ending in /? loses
        // that suffix before /html/protocol.html is added.
        if (TextUtils.isEmpty(protocolUrl)) {
            return ApiConfig.getUnionBaseUrl().replace("/?", "") + "/html/protocol.html";
        }
        return protocolUrl;
    }

    public String getPrivacyUrl() {
        // This checks protocolUrl, not privacyUrl. While protocolUrl is empty, the default privacy
        // page is returned even if setPrivacyUrl was called. Once protocolUrl is set, privacyUrl
        // is returned as stored, which may be null.
        if (TextUtils.isEmpty(protocolUrl)) {
            return ApiConfig.getUnionBaseUrl().replace("/?", "") + "/html/privacy.html";
        }
        return privacyUrl;
    }

    public String getProtocolChildUrl() {
        // Same rule: the default for the child agreement depends only on protocolUrl.
        if (TextUtils.isEmpty(protocolUrl)) {
            return ApiConfig.getUnionBaseUrl().replace("/?", "") + "/html/protocol_child.html";
        }
        return protocolChildUrl;
    }

    public String getSdkUrl() {
        // Same rule for the SDK page; when protocolUrl is set but sdkUrl is not, this returns
        // null.
        if (TextUtils.isEmpty(protocolUrl)) {
            return ApiConfig.getUnionBaseUrl().replace("/?", "") + "/html/sdk.html";
        }
        return sdkUrl;
    }




    private int isGrayMode;
    public void setGrayMode(int grayMode) {
        isGrayMode = grayMode;
    }

    private String sdkExchangeCodeTip;

    public void setSdkExchangeCodeTip(String sdkExchangeCodeTip) {
        this.sdkExchangeCodeTip = sdkExchangeCodeTip;
    }

    public String getSdkExchangeCodeTip() {
        return sdkExchangeCodeTip;
    }

    public String getLicenseTips() {
        return licenseTips;
    }

    public void setLicenseTips(String licenseTips) {
        this.licenseTips = licenseTips;
    }


    public String getWelfareTips() {
        return welfareTips;
    }

    public void setWelfareTips(String welfareTips) {
        this.welfareTips = welfareTips;
    }

    public void setGivingScoreInfo(GivingScoreInfo giveScoreInfo) {
        this.givingScoreInfo = giveScoreInfo;
    }

    public BtgoAppInfo getBtgoAppInfo() {
        return btgoAppInfo;
    }

    public void setBtgoAppInfo( BtgoAppInfo btgoAppInfo) {
        this.btgoAppInfo = btgoAppInfo;
    }

    public void setChlConfInfo(ChlConfInfo chlConfInfo) {
        this.chlConfInfo = chlConfInfo;
    }

    public ChlConfInfo getChlConfInfo() {
        return chlConfInfo;
    }

    /**
     * 游戏标签
     */
    private String[] gamePlayClassify;
    private String[] subjectClassify;

    public void setGameCloudConfigInfo(GameCloudConfigInfo gc) {
        this.gameCloudConfigInfo = gc;
    }

    public GameCloudConfigInfo getGameCloudConfigInfo() {
        return gameCloudConfigInfo;
    }


    /**
     * 自动登录
     */
    private int isAutoLogin = 1;

    public void setAutoLogin(int autoLogin) {
        this.isAutoLogin = autoLogin;
    }

    public int getAutoLogin() {
        return isAutoLogin;
    }

    /**
     * 游戏玩法
     */
    public void setGamePlayClassify(String[] gamePlayClassify) {
        // Reports the new gameplay tags together with the subject tags already stored, then stores
        // the new tags. If subjects were never set, they are passed as null.
        UserProperties.reportGameplay(gamePlayClassify,this.subjectClassify);
        this.gamePlayClassify = gamePlayClassify;
    }
    public String[] getGamePlayClassify() {
        return gamePlayClassify;
    }

    /**
     * 题材
     */
    public void setSubjectClassify(String[] subjectClassify) {
        // Mirrors setGamePlayClassify: reports the stored gameplay tags with the new subject tags,
        // then stores them, so each setter call sends exactly one report.
        UserProperties.reportGameplay(this.gamePlayClassify,subjectClassify);
        this.subjectClassify = subjectClassify;
    }

    public String[] getSubjectClassify() {
        return subjectClassify;
    }

    //主title
    private String moneyCardTitle;

    //子title
    private String moneyCardSubTitle;


    public void setMoneyCardTitle(String moneyCardTitle) {
        this.moneyCardTitle = moneyCardTitle;
    }

    public String getMoneyCardTitle() {
        return moneyCardTitle;
    }


    public void setMoneyCardSubTitle(String moneyCardSubTitle) {
        this.moneyCardSubTitle = moneyCardSubTitle;
    }

    public String getMoneyCardSubTitle() {
        return moneyCardSubTitle;
    }


    /**
     * Kept as a raw JSON string; nothing here parses it.
     */
    private String promotionGameInfoJson;


    public SdkGlobalConfig() {

    }

    /**
     * synchronized makes the check-and-create atomic, so concurrent first calls share one
     * instance; every later call still takes the lock.
     */
    public static synchronized SdkGlobalConfig getInstance() {
        if (sGlobalConfig == null) {
            sGlobalConfig = new SdkGlobalConfig();
        }

        return sGlobalConfig;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public ServiceInfo getServiceInfo() {
        return mServiceInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        mServiceInfo = serviceInfo;
    }

    public RebateIntroInfo getRebateIntroInfo() {
        return mRebateIntroInfo;
    }

    public void setRebateIntroInfo(RebateIntroInfo rebateIntroInfo) {
        mRebateIntroInfo = rebateIntroInfo;
    }

    public ControlInfo getControlInfo() {
        return mControlInfo;
    }

    public void setControlInfo(ControlInfo controlInfo) {
        mControlInfo = controlInfo;
    }

    public OtherConfigInfo getOtherScatteredConfigInfo() {
        return otherScatteredConfigInfo;
    }

    public void setOtherScatteredConfigInfo(OtherConfigInfo otherScatteredConfigInfo) {
        this.otherScatteredConfigInfo = otherScatteredConfigInfo;
    }

    public String getPromotionGameInfoJson() {
        return promotionGameInfoJson;
    }

    public void setPromotionGameInfoJson(String promotionGameInfoJson) {
        this.promotionGameInfoJson = promotionGameInfoJson;
    }

    public int getControlLevel() {
        // Returns ControlInfo's pay real-name type, or 0 when no ControlInfo is set. The other
        // getControl* accessors follow the same pattern, with 0 or an empty string as the
        // fallback.
        return mControlInfo != null ? mControlInfo.getPayRealNameType() : 0;
    }

    public String getControlNotice() {
        return mControlInfo != null ? mControlInfo.getPayRealNameTip() : "";
    }

    public int getControlCount() {
        return mControlInfo != null ? mControlInfo.getRealNameType() : 0;
    }

    public AltIntroInfo getAltIntro() {
        return altIntro;
    }

    public void setAltIntro(AltIntroInfo altIntro) {
        this.altIntro = altIntro;
    }

    public void setShowWelfareCoupon(boolean showWelfareCoupon) {
        isShowWelfareCoupon = showWelfareCoupon;
    }

    public void setUserWelfareConfigInfo(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo = userWelfareConfigInfo;
    }

    public void setUserWelfareConfigInfo1(UserWelfareConfigInfo userWelfareConfigInfo) {
        this.userWelfareConfigInfo1 = userWelfareConfigInfo;
    }

    public int getControlTimeout() {
        return mControlInfo != null ? mControlInfo.getPayBindPhoneType() : 0;
    }

    public int getControlWindow() {
        // Unlike its neighbours, this falls back to 5 rather than 0 when ControlInfo is missing;
        // the value comes from ControlInfo's heartbeat interval.
        return mControlInfo != null ? mControlInfo.getHeartbeatInterval() : 5;
    }

    public int getControlMinimum() {
        // Returns ControlInfo's heartbeat state, or 0 when there is no ControlInfo.
        return mControlInfo != null ? mControlInfo.getHeartbeatState() : 0;
    }

    public String getControlAccount() {
        return mControlInfo != null ? mControlInfo.getBindPhoneTip() : "";
    }

    public int getControlEnabled() {
        // 本地开关打开时直接视为开启
        if (SdkFlags.isFlagEnabled()) {
            return 1;
        }
        return mControlInfo != null ? mControlInfo.getControlMode() : 0;
    }

    public String getControlToken() {
        return mControlInfo != null ? mControlInfo.getRealNameContent() : "";
    }

    public String getControlSecret() {
        // Passes ControlInfo's secret string through, and returns an empty string rather than null
        // when there is no ControlInfo.
        return mControlInfo != null ? mControlInfo.getControlSecret() : "";
    }

    public int getControlRate() {
        return mControlInfo != null ? mControlInfo.getLoginRealNameType() : 0;
    }

    public String getControlRegion() {
        return mControlInfo != null ? mControlInfo.getLoginRealNameTip() : "";
    }

    /**
     * Parcelable factory: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<SdkGlobalConfig> CREATOR = new Creator<SdkGlobalConfig>() {
        @Override
        public SdkGlobalConfig createFromParcel(Parcel in) {
            return new SdkGlobalConfig(in);
        }

        @Override
        public SdkGlobalConfig[] newArray(int size) {
            return new SdkGlobalConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor must read the same
        // fields, with the same types, in exactly this order, or every later field is misread.
        // Booleans are written as a single byte, 1 or 0.
        dest.writeByte((byte) (isInit ? 1 : 0));
        // writeParcelable accepts null and records it, so nested objects that were never set come
        // back as null.
        dest.writeParcelable(mServiceInfo, flags);
        dest.writeParcelable(mRebateIntroInfo, flags);
        dest.writeParcelable(mControlInfo, flags);
        dest.writeParcelable(altIntro, flags);
        dest.writeParcelable(chlConfInfo, flags);
        dest.writeParcelable(userWelfareConfigInfo, flags);
        dest.writeParcelable(userWelfareConfigInfo1, flags);
        dest.writeParcelable(btgoAppInfo, flags);
        dest.writeParcelable(givingScoreInfo, flags);
        dest.writeByte((byte) (isShowWelfareCoupon ? 1 : 0));
        dest.writeString(welfareTips);
        dest.writeParcelable(otherScatteredConfigInfo, flags);
        dest.writeString(licenseTips);
        dest.writeInt(virtualPayReportDelayTime);
        dest.writeInt(specialShieldProperty);
        dest.writeInt(specialShieldGamebox);
        dest.writeInt(specialShieldService);
        dest.writeInt(specialshieldMoneyCard);
        dest.writeParcelable(gameCloudConfigInfo, flags);

        dest.writeInt(privacyCode);
        dest.writeString(protocolUrl);
        dest.writeString(privacyUrl);
        dest.writeString(protocolChildUrl);
        dest.writeString(sdkUrl);
        dest.writeInt(isGrayMode);
        dest.writeString(sdkExchangeCodeTip);
        dest.writeString(moneyCardTitle);
        dest.writeString(moneyCardSubTitle);
        // writeStringArray also records a null array, and createStringArray turns it back into
        // null.
        dest.writeStringArray(gamePlayClassify);
        dest.writeStringArray(subjectClassify);
        dest.writeInt(isAutoLogin);
        dest.writeString(promotionGameInfoJson);
    }

    /**
     * Reads fields back in writeToParcel's order. Each nested object uses its own class's loader
     * so the Parcel can create it.
     */
    public SdkGlobalConfig(Parcel in) {
        // Any non-zero byte counts as true.
        isInit = in.readByte() != 0;
        mServiceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        mRebateIntroInfo = in.readParcelable(RebateIntroInfo.class.getClassLoader());
        mControlInfo = in.readParcelable(ControlInfo.class.getClassLoader());
        altIntro = in.readParcelable(AltIntroInfo.class.getClassLoader());
        chlConfInfo = in.readParcelable(ChlConfInfo.class.getClassLoader());
        userWelfareConfigInfo =  in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        userWelfareConfigInfo1 = in.readParcelable(UserWelfareConfigInfo.class.getClassLoader());
        btgoAppInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
        givingScoreInfo = in.readParcelable(GivingScoreInfo.class.getClassLoader());
        isShowWelfareCoupon = in.readByte() != 0;
        welfareTips = in.readString();
        otherScatteredConfigInfo = in.readParcelable(OtherConfigInfo.class.getClassLoader());
        licenseTips = in.readString();
        virtualPayReportDelayTime = in.readInt();
        specialShieldProperty = in.readInt();
        specialShieldGamebox = in.readInt();
        specialShieldService = in.readInt();
        specialshieldMoneyCard = in.readInt();
        gameCloudConfigInfo = in.readParcelable(GameCloudConfigInfo.class.getClassLoader());

        privacyCode = in.readInt();
        protocolUrl = in.readString();
        privacyUrl = in.readString();
        protocolChildUrl = in.readString();
        sdkUrl = in.readString();
        isGrayMode = in.readInt();
        sdkExchangeCodeTip = in.readString();

        moneyCardTitle = in.readString();
        moneyCardSubTitle = in.readString();

        // The arrays are assigned straight to the fields, skipping the setters, so rebuilding from
        // a Parcel sends no UserProperties report.
        gamePlayClassify = in.createStringArray();
        subjectClassify = in.createStringArray();
        // This replaces the default of 1 with whatever value was written.
        isAutoLogin = in.readInt();
        promotionGameInfoJson = in.readString();
    }
}
