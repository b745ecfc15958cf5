/*
 * Holds one game or app record as sent by the server. Gson fills the fields from the JSON keys
 * named by @SerializedName, and parseAppInfo wraps that call. The Parcelable methods carry the
 * same data between Android components. writeToParcel and readFromParcel walk the fields in one
 * fixed sequence, so the two must always be changed together. Fields such as filePath,
 * virtualProgress, animKey and otherAppInfo have no @SerializedName key, so Gson matches them only
 * by their own field names, yet they still travel through the parcel. clone returns a shallow copy
 * that shares its lists and nested objects with the source.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

/**
 * 应用信息
 *
 */
public class AppInfo implements Parcelable, Cloneable {

    //游戏未上线
    public static final int STATE_NOT_ONLINE = 0;
    //游戏已上线
    public static final int STATE_ONLINE = 1;
    //游戏已测试
    public static final int STATE_TEST = 2;
    //游戏已下线
    public static final int STATE_OFF_THE_LINE = 3;
    //游戏预约
    public static final int STATE_CAN_ORDER = 4;

    //未预约
    public static final int WARM_UP_STATE_CAN_ORDER = 0;
    //已预约
    public static final int WARM_UP_STATE_HAS_ORDERED = 1;

    public static final int TYPE_ID_H5 = 2;


    //可克隆
    public AppInfo clone() {
        // Object.clone copies each field value as it is, and no constructor or field initializer
        // runs. The copy therefore shares lists, nested objects and even animKey with the source,
        // and a list changed through one instance changes in the other.
        AppInfo appInfo = null;
        try {
            appInfo = (AppInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; if it did,
            // the method would return null.
            e.printStackTrace();
        }
        return appInfo;
    }

    @SerializedName("appid")
    private String appId;

    @SerializedName("platform")
    private int platform;

    @SerializedName("versionname")
    private String versionName;

    @SerializedName("versioncode")
    private int versionCode;

    @SerializedName("apptype")
    private int appType;

    @SerializedName("appname")
    private String appName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("packageaddress")
    private String downloadUrl;

    @SerializedName("filehash")
    private String fileHash;

    @SerializedName("packagebytes")
    private long size;

    @SerializedName("oldversionname")
    private String oldVersionName;

    @SerializedName("packagename")
    private String packageName;

    @SerializedName("updatetime")
    private long updateTime;

    @SerializedName("updatecontent")
    private String updateContent;

    @SerializedName("opentime")
    private long openTime;

    @SerializedName("classname")
    private String className;

    @SerializedName("margename")
    private String margeName;

    @SerializedName("traitclassname")
    private String traitClassName;

    /**
     * tags and tag are two separate JSON keys that fill two lists of the same type. The parcel
     * writes tagList before tagsList, and readFromParcel keeps that order.
     */
    @SerializedName("tags")
    private List<TagInfo> tagsList;

    @SerializedName("tag")
    private List<TagInfo> tagList;

    @SerializedName("weltag")
    private String welTag;

    @SerializedName("welcolor")
    private String welColor;

    /**
     * ratiotip arrives as a JSON array of strings. In the parcel it is written with
     * writeStringList and read back with createStringArrayList.
     */
    @SerializedName("ratiotip")
    private List<String> rebateTag;

    @SerializedName("simpledesc")
    private String simpleIntro;

    @SerializedName("introducefuli")
    private String couponIntro;

    @SerializedName("simplefuli")
    private String simpleCouponIntro;

    @SerializedName("introduce")
    private String introduce;

    @SerializedName("authinfo")
    private String authInfoStr;

    @SerializedName("privacy")
    private String privacyStr;

    @SerializedName("cpname")
    private String cpNameStr;

    @SerializedName("giftnum")
    private String giftNumStr;

    @SerializedName("summary")
    private String summary;

    @SerializedName("totaluser")
    private int totalUserNum;//总玩家数

    @SerializedName("fanliusernum")
    private int rebateUserNum;//返利玩家数

    @SerializedName("download")
    private int downloadNum;

    @SerializedName("serverclass")
    private int serverClass;

    @SerializedName("typeid")
    private int typeId;

    @SerializedName("iswdapp")
    private int isWdApp;

    @SerializedName("serverlist")
    private List<ServerInfo> serverList;

    @SerializedName("viptableinfo")
    private List<SimpleVipInfo> vipInfos;

    @SerializedName("qq")
    private String qq;

    @SerializedName("qqurl")
    private String qqChatUrl;

    @SerializedName("qqtip")
    private String qqTip;

    @SerializedName("fanliinfo")
    private GameRebateInfo gameRebateInfo;

    @SerializedName("imglist")
    private List<ImageInfo> screenshotInfos;

    @SerializedName("sharedata")
    private ShareInfo shareInfo;//分享内容;可能返回空

    @SerializedName("giftlist")
    private List<GiftInfo> giftInfos; //礼包

    @SerializedName("activitylist")
    private List<GameActivityInfo> gameActivityInfos;//活动

    /**
     * warmUpState is written to the parcel before warmUpCount, which is the reverse of the
     * declaration order here; what matters is the order of the write and read calls.
     */
    @SerializedName("warmups")
    private int warmUpCount;

    @SerializedName("warmupstate")
    private int warmUpState;

    @SerializedName("warmuptime")
    private String warmUpTime;

    @SerializedName("couponlist")
    private List<CouponInfo> couponList;

    @SerializedName("coupon")
    private CouponInfo couponInfo;

    @SerializedName("isrebate")
    private int isRebate;

    @SerializedName("support_coupon")
    private int isSupportCoupon;

    @SerializedName("media_source")
    private String mediaSource;

    @SerializedName("media_height")
    private String mediaHeight;

    @SerializedName("media_width")
    private String mediaWidth;

    @SerializedName("media_thumb_h")
    private String mediaThumbH;

    @SerializedName("media_thumb_l")
    private String mediaThumbL;

    //自定义数据
    private String filePath; //下载后的文件路径

    //自定义数据，唯一ID标识，区别于其他AppInfo
    private String animKey = UUID.randomUUID().toString();

    //自定义数据，虚拟进度
    private int virtualProgress;

    @SerializedName("state")
    private int state;

    @SerializedName("show_thumb")
    private int showThumb;

    @SerializedName("give_coupon")
    private int giveCoupon;

    @SerializedName("h5url")
    private String h5Url;

    @SerializedName("jiasu_packageaddress")
    private String quickenDownloadUrl;

    @SerializedName("jiasu_packagebytes")
    private long quickenSize;

    @SerializedName("jiasu_appid")
    private String quickenAppId;

    @SerializedName("jiasu_filehash")
    private String quickenFileHash;

    @SerializedName("altaccountlist")
    private List<AccountRoleInfo> accountRoleInfoList;

    @SerializedName("starinfo")
    private ScoreInfo scoreInfo;

    @SerializedName("discount")
    private float discount;

    @SerializedName("first_discount")
    private float firstDiscount;

    @SerializedName("discount_desc")
    private String discountDesc;

    //动态
    @SerializedName("video_source")
    private String videoLiveSource;//直播视频

    @SerializedName("video_desc")
    private String videoLiveDesc;//动态标题

    @SerializedName("video_icon")
    private String videoLiveIcon;//动态图标

    @SerializedName("dynamic_opening")
    private int dynamicOpening;

    @SerializedName("is_task")
    private int isHasTryTask;

    @SerializedName("recommend_desc")
    private String recommendDesc;

    @SerializedName("user_recommend")
    private String userRecommend;

    @SerializedName("game_features")
    private String gameFeatures;

    @SerializedName("open_server_tag")
    private String openServerTag;

    @SerializedName("like_num")
    private int likeNum;

    @SerializedName("comment_num")
    private int commentNum;

    @SerializedName("is_like")
    private int isLike;

    @SerializedName("preheating_text")
    private String preheatingText;

    @SerializedName("danmu_config")
    private DanmuConfig danmuConfig;

    @SerializedName("version_features")
    private String versionFeatures;

    @SerializedName("suffix_label")
    private String gameSuffixLabel;

    @SerializedName("game_title")
    private String gameTitle;


    //原资源相关字段
    @SerializedName("is_original_recycle")
    private int isOrgRecycle;

    @SerializedName("original_recycle_icon")
    private String orgRecycleIcon;

    @SerializedName("original_recycle_label")
    private String orgRecycleLabel;

    @SerializedName("original_recycle_content")
    private String orgRecycleContent;


    @SerializedName("support_dianquan")
    private int isSupportDianquan;

    @SerializedName("support_welfarecoin")
    private int isSupportWelfareCoin;

    @SerializedName("support_coin")
    private int isSupportCoin;

    @SerializedName("popular_rank")
    private int popularRank;

    @SerializedName("download_rank")
    private int downloadRank;

    @SerializedName("coupon_money")
    private long couponMoney;

    @SerializedName("showbuoy")
    private int showBuoy;

    @SerializedName("playerobj")
    private PlayObj playobj;

    @SerializedName("screen_type")
    private int screenOrientation;

    @SerializedName("giftvipinfo")
    private GiftVipInfo giftVipInfo;

    @SerializedName("rankinfo")
    private AppRankInfo appRankInfo;

    @SerializedName("acttype")
    private int actType;

    /**
     * This nested AppInfo has no JSON key annotation, so Gson binds it only to a key spelled
     * otherAppInfo. It is parceled recursively through writeParcelable and readParcelable.
     */
    private AppInfo otherAppInfo;

    /**
     * Gson can build instances through this no-argument constructor, so the animKey initializer
     * runs and each parsed instance gets its own random UUID unless the JSON carries an animKey
     * key.
     */
    public AppInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGameSuffixLabel() {
        return gameSuffixLabel;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Reports no special contents, such as file descriptors, to the parcel framework.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written as an untyped sequence, and readFromParcel relies only on that order.
     * Adding, removing or moving a write without the matching read shifts every later value; for
     * example, an int would be read where a string was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeInt(this.platform);
        dest.writeInt(this.appType);
        dest.writeString(this.icon);
        dest.writeString(this.appName);
        dest.writeString(this.className);
        dest.writeString(this.margeName);
        dest.writeString(this.traitClassName);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        // size and quickenSize are longs written with writeLong, so package byte counts beyond the
        // int range survive the transfer.
        dest.writeLong(this.size);
        dest.writeString(this.fileHash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.oldVersionName);
        // writeTypedList records a null list as a length of -1, which createTypedArrayList turns
        // back into null. Absent lists therefore come back as null rather than empty.
        dest.writeTypedList(this.tagList);
        dest.writeTypedList(this.tagsList);
        dest.writeString(this.welTag);
        dest.writeString(this.welColor);
        dest.writeStringList(this.rebateTag);
        dest.writeString(this.simpleIntro);
        dest.writeString(this.introduce);
        // writeParcelable stores the concrete class name before the object, or a null marker. The
        // matching readParcelable needs a class loader that can find that class.
        dest.writeParcelable(this.gameRebateInfo, flags);
        dest.writeString(this.simpleCouponIntro);
        dest.writeString(this.summary);
        dest.writeString(this.couponIntro);
        dest.writeInt(this.downloadNum);
        dest.writeString(this.updateContent);
        dest.writeLong(this.openTime);
        dest.writeLong(this.updateTime);
        // actType is declared last but written here, right after updateTime, and readFromParcel
        // reads it at the same point; parcel position follows these calls, not the declaration
        // order.
        dest.writeInt(this.actType);
        dest.writeTypedList(this.serverList);
        dest.writeTypedList(this.vipInfos);
        dest.writeInt(this.rebateUserNum);
        dest.writeInt(this.totalUserNum);
        dest.writeInt(this.serverClass);
        dest.writeInt(this.typeId);
        dest.writeInt(this.isWdApp);
        dest.writeString(this.qq);
        dest.writeString(this.qqChatUrl);
        dest.writeString(this.qqTip);
        dest.writeTypedList(this.screenshotInfos);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeTypedList(this.giftInfos);
        dest.writeTypedList(this.gameActivityInfos);
        dest.writeInt(this.warmUpState);
        dest.writeInt(this.warmUpCount);
        dest.writeString(this.mediaSource);
        dest.writeString(this.mediaHeight);
        dest.writeString(this.mediaWidth);
        dest.writeString(this.mediaThumbH);
        dest.writeString(this.mediaThumbL);
        dest.writeParcelable(this.couponInfo, flags);
        dest.writeTypedList(this.couponList);
        dest.writeInt(this.isRebate);
        dest.writeInt(this.isSupportCoupon);
        // filePath, virtualProgress and animKey have no JSON key but are still parceled, so local
        // download state and the identity key carry over to the receiving side.
        dest.writeString(this.filePath);
        dest.writeInt(this.virtualProgress);
        dest.writeString(this.animKey);
        dest.writeInt(this.state);
        dest.writeString(this.warmUpTime);
        dest.writeInt(this.showThumb);
        dest.writeInt(this.giveCoupon);
        dest.writeString(this.h5Url);
        dest.writeString(this.quickenDownloadUrl);
        dest.writeLong(this.quickenSize);
        dest.writeString(this.quickenAppId);
        dest.writeString(this.quickenFileHash);
        dest.writeTypedList(this.accountRoleInfoList);
        dest.writeParcelable(this.scoreInfo, flags);
        dest.writeString(discountDesc);
        dest.writeFloat(this.discount);
        dest.writeFloat(this.firstDiscount);
        dest.writeString(this.videoLiveSource);
        dest.writeString(this.videoLiveDesc);
        dest.writeString(this.videoLiveIcon);
        dest.writeInt(this.dynamicOpening);
        dest.writeInt(isHasTryTask);
        dest.writeString(this.recommendDesc);
        dest.writeString(this.userRecommend);
        dest.writeString(this.gameFeatures);
        dest.writeString(this.openServerTag);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.isLike);
        dest.writeString(this.preheatingText);
        dest.writeParcelable(this.danmuConfig, flags);
        dest.writeString(this.versionFeatures);
        dest.writeString(this.gameSuffixLabel);
        dest.writeString(this.gameTitle);
        dest.writeInt(this.isOrgRecycle);
        dest.writeString(this.orgRecycleIcon);
        dest.writeString(this.orgRecycleLabel);
        dest.writeString(this.orgRecycleContent);
        dest.writeInt(this.isSupportDianquan);
        dest.writeInt(this.isSupportWelfareCoin);
        dest.writeInt(this.isSupportCoin);
        dest.writeInt(this.popularRank);
        dest.writeInt(this.downloadRank);
        dest.writeLong(this.couponMoney);
        dest.writeString(this.cpNameStr);
        dest.writeString(this.authInfoStr);
        dest.writeString(this.privacyStr);
        dest.writeString(this.giftNumStr);
        dest.writeInt(this.showBuoy);
        dest.writeParcelable(this.playobj, flags);
        // otherAppInfo is itself an AppInfo, so this call recurses into writeToParcel and writes
        // the nested record in full at this point.
        dest.writeParcelable(this.otherAppInfo, flags);

        // screenOrientation, giftVipInfo and appRankInfo come after the nested otherAppInfo, so
        // the reader must consume that whole nested record before it reaches them.
        dest.writeInt(this.screenOrientation);
        dest.writeParcelable(this.giftVipInfo, flags);
        dest.writeParcelable(this.appRankInfo, flags);
    }

    /**
     * Builds a new Gson on each call. It returns null instead of throwing when parsing fails, for
     * example on malformed JSON, so callers must check for null.
     */
    public static AppInfo parseAppInfo(String jsonStr) {
        try {
            return new Gson().fromJson(jsonStr, AppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Field initializers run before this body, so animKey first gets a new UUID and is then
     * overwritten by the parceled value. This keeps the key the same on both sides of the
     * transfer.
     */
    public AppInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Because the method is public, it can also
     * refill an existing instance, overwriting each field it reads.
     */
    public void readFromParcel(Parcel source) {
        this.appId = source.readString();
        this.platform = source.readInt();
        this.appType = source.readInt();
        this.icon = source.readString();
        this.appName = source.readString();
        this.className = source.readString();
        this.margeName = source.readString();
        this.traitClassName = source.readString();
        this.packageName = source.readString();
        this.downloadUrl = source.readString();
        this.size = source.readLong();
        this.fileHash = source.readString();
        this.versionCode = source.readInt();
        this.versionName = source.readString();
        this.oldVersionName = source.readString();
        // tagList is read before tagsList to mirror the write order. Swapping these two reads
        // would exchange the lists without any error, because both hold TagInfo.
        this.tagList = source.createTypedArrayList(TagInfo.CREATOR);
        this.tagsList = source.createTypedArrayList(TagInfo.CREATOR);
        this.welTag = source.readString();
        this.welColor = source.readString();
        this.rebateTag = source.createStringArrayList();
        this.simpleIntro = source.readString();
        this.introduce = source.readString();
        // readParcelable returns null where null was written, so gameRebateInfo and the other
        // nested objects may be null after unparceling.
        this.gameRebateInfo = source.readParcelable(GameRebateInfo.class.getClassLoader());
        this.simpleCouponIntro = source.readString();
        this.summary = source.readString();
        this.couponIntro = source.readString();
        this.downloadNum = source.readInt();
        this.updateContent = source.readString();
        this.openTime = source.readLong();
        this.updateTime = source.readLong();
        this.actType = source.readInt();
        this.serverList = source.createTypedArrayList(ServerInfo.CREATOR);
        this.vipInfos = source.createTypedArrayList(SimpleVipInfo.CREATOR);
        this.rebateUserNum = source.readInt();
        this.totalUserNum = source.readInt();
        this.serverClass = source.readInt();
        this.typeId = source.readInt();
        this.isWdApp = source.readInt();
        this.qq = source.readString();
        this.qqChatUrl = source.readString();
        this.qqTip = source.readString();
        this.screenshotInfos = source.createTypedArrayList(ImageInfo.CREATOR);
        this.shareInfo = source.readParcelable(ShareInfo.class.getClassLoader());
        this.giftInfos = source.createTypedArrayList(GiftInfo.CREATOR);
        this.gameActivityInfos = source.createTypedArrayList(GameActivityInfo.CREATOR);
        this.warmUpState = source.readInt();
        this.warmUpCount = source.readInt();
        this.mediaSource = source.readString();
        this.mediaHeight = source.readString();
        this.mediaWidth = source.readString();
        this.mediaThumbH = source.readString();
        this.mediaThumbL = source.readString();
        this.couponInfo = source.readParcelable(CouponInfo.class.getClassLoader());
        this.couponList = source.createTypedArrayList(CouponInfo.CREATOR);
        this.isRebate = source.readInt();
        this.isSupportCoupon = source.readInt();
        this.filePath = source.readString();
        this.virtualProgress = source.readInt();
        // Restores the sender's animKey, so an instance and its unparceled copy share the same
        // key.
        this.animKey = source.readString();
        this.state = source.readInt();
        this.warmUpTime = source.readString();
        this.showThumb = source.readInt();
        this.giveCoupon = source.readInt();
        this.h5Url = source.readString();
        this.quickenDownloadUrl = source.readString();
        this.quickenSize = source.readLong();
        this.quickenAppId = source.readString();
        this.quickenFileHash = source.readString();
        this.accountRoleInfoList = source.createTypedArrayList(AccountRoleInfo.CREATOR);
        this.scoreInfo = source.readParcelable(ScoreInfo.class.getClassLoader());
        this.discountDesc = source.readString();
        this.discount = source.readFloat();
        this.firstDiscount = source.readFloat();
        this.videoLiveSource = source.readString();
        this.videoLiveDesc = source.readString();
        this.videoLiveIcon = source.readString();
        this.dynamicOpening = source.readInt();
        this.isHasTryTask = source.readInt();
        this.recommendDesc = source.readString();
        this.userRecommend = source.readString();
        this.gameFeatures = source.readString();
        this.openServerTag = source.readString();
        this.likeNum = source.readInt();
        this.commentNum = source.readInt();
        this.isLike = source.readInt();
        this.preheatingText = source.readString();
        this.danmuConfig = source.readParcelable(DanmuConfig.class.getClassLoader());
        this.versionFeatures = source.readString();
        this.gameSuffixLabel = source.readString();
        this.gameTitle = source.readString();
        this.isOrgRecycle = source.readInt();
        this.orgRecycleIcon = source.readString();
        this.orgRecycleLabel = source.readString();
        this.orgRecycleContent = source.readString();
        this.isSupportDianquan = source.readInt();
        this.isSupportWelfareCoin = source.readInt();
        this.isSupportCoin = source.readInt();
        this.popularRank = source.readInt();
        this.downloadRank = source.readInt();
        this.couponMoney = source.readLong();
        cpNameStr = source.readString();
        authInfoStr = source.readString();
        privacyStr = source.readString();
        giftNumStr = source.readString();
        this.showBuoy = source.readInt();
        this.playobj = source.readParcelable(PlayObj.class.getClassLoader());
        // Uses AppInfo's own class loader to rebuild the nested instance through CREATOR, which
        // calls the Parcel constructor above.
        this.otherAppInfo = source.readParcelable(AppInfo.class.getClassLoader());

        this.screenOrientation = source.readInt();
        this.giftVipInfo = source.readParcelable(GiftVipInfo.class.getClassLoader());
        this.appRankInfo = source.readParcelable(AppRankInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name to rebuild AppInfo objects and arrays from a
     * parcel.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new AppInfo[size];
        }
    };
}
