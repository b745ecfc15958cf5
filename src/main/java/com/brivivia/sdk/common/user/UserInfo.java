/*
 * Holds one user's account profile and converts it between three forms. The first is the server
 * JSON, read by Gson through the @SerializedName keys. The second is a camelCase JSON form that
 * toString writes and fromJsonObject reads back. The third is an Android Parcel, written by
 * writeToParcel and read back by the Parcel constructor through CREATOR. The two JSON forms use
 * different key names, and the camelCase form leaves out fields such as blackCoin, money, score,
 * showVipIcon, youngModState and all three lists, so those come back as defaults after a round
 * trip through it. toStatisticsJson builds a separate, smaller payload for event tracking.
 */
package com.brivivia.sdk.common.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.entity.BankAccountInfo;
import com.brivivia.sdk.common.entity.MedalInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能：用户信息
 */
public class UserInfo implements Parcelable {
    /**
     * Parcelable factory: createFromParcel hands the Parcel to the Parcel constructor, which must
     * read the fields in the exact order writeToParcel wrote them.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Values for loginType. The field has no initializer, so a user built without a "type" key
     * reads as 0, the same as LOGIN_TYPE_ACCOUNT.
     */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_PHONE = 1;

    /**
     * Values for sex. The field starts at SEX_MEN, but fromJsonObject uses optInt, which yields 0
     * for a missing key, and 0 matches neither constant.
     */
    public static final int SEX_WOMEN = 1;
    public static final int SEX_MEN = 2;

    @SerializedName("userid")
    private String userId = "0";
    /**
     * Gson fills userName from either "username" or "showname", so servers that send only the
     * second key still populate it.
     */
    @SerializedName(value = "username", alternate = "showname")
    private String userName = "";
    @SerializedName("nickname")
    private String nickName = "";
    @SerializedName("token")
    private String token = "";
    @SerializedName("sex")
    private int sex = SEX_MEN;
    @SerializedName("phone")
    private String bindPhoneNum = "";
    @SerializedName("headurl")
    private String userHeadUrl = "";
    @SerializedName("coin")
    private float coin;
    @SerializedName("blackcoin")
    private float blackCoin;
    @SerializedName("vip")
    private int isVip;
    @SerializedName("vipname")
    private String vipName;
    @SerializedName("isreg")
    private int isIdentityReg;
    @SerializedName("name")
    private String cardName;
    @SerializedName("idcard")
    private String cardNumber;
    @SerializedName("birth")
    private String birthdate;
    @SerializedName("apptoken")
    private String appToken;
    @SerializedName("type")
    private int loginType;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("money")
    private String money;
    @SerializedName("coinshare")
    private float coinShare;
    @SerializedName("official")
    private int official;
    @SerializedName("agents")
    private int isAgents;
    @SerializedName("userchannelid")
    private String userChannelId;
    @SerializedName("isgivingcoupon")
    private int isShowWelfareTips;
    @SerializedName("isgivingscore")
    private int isGivingScore;
    @SerializedName("score")
    private int score;
    /**
     * The three lists stay null unless the Gson or Parcel path supplies them. The camelCase JSON
     * form never carries them, so callers must handle null here.
     */
    @SerializedName("altlist")
    private List<SubAccountInfo> subAccountInfos;
    @SerializedName("settleaccount")
    private List<BankAccountInfo> bankAccountInfoList;
    @SerializedName("medallist")
    private List<MedalInfo> medalList;
    @SerializedName("isnewuser")
    private int isNewUser;
    @SerializedName("showvipicon")
    private int showVipIcon;
    @SerializedName("young_mod")
    private int youngModState;//青少年模式状态
    @SerializedName("adchannelid")
    private String adChannelId;
    @SerializedName("uid_toutiao")
    private String uidToutiao;
    @SerializedName("welfare_coin")
    private float welfareCoin;
    @SerializedName("audit_nickname")
    private String auditNickname;
    @SerializedName("audit_headurl")
    private String auditHeadurl;

    @SerializedName("allow_update_nickname")
    private int allowUpdateNickname;//是否允许更新昵称
    @SerializedName("allow_update_head")
    private int allowUpdateHead;//是否允许更新头像
    @SerializedName("is_popup_preferences")
    private int isPopupPreferences;
    @SerializedName("is_official_user")
    private int isOfficialCertification; // 是否官方认证
    @SerializedName("official_user_icon")
    private String officialCertificationImgUrl; // 官方认证图片url
    @SerializedName("official_user_title")
    private String officialCertificationContent; // 官方认证内容
    @SerializedName("banner")
    private String banner; // 用户当前使用公告
    @SerializedName("last_ip")
    private String lastIp; // 最后登录IP
    @SerializedName("login_days")
    private int loginDays; // 登录天数
    @SerializedName("ip_city")
    private String ipCity; // IP所在城市

    @SerializedName("dianquan")
    private float dianquan;

    @SerializedName("supercard_status")
    private int supercardStatus; // 月卡状态
    @SerializedName("supercard_expire_time")
    private long supercardExpireTime; // 月卡过期时间

    /**
     * Gson uses this no-arg constructor when it is present, so field initializers such as userId
     * "0", empty strings and sex SEX_MEN hold for keys the JSON omits.
     */
    public UserInfo() {
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. Parcel values have no names,
     * so inserting, removing or reordering one read shifts every later field, for example putting
     * a float's bits into an int. Any new field must be added at the same position in both
     * methods.
     */
    public UserInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        nickName = in.readString();
        token = in.readString();
        sex = in.readInt();
        bindPhoneNum = in.readString();
        userHeadUrl = in.readString();
        coin = in.readFloat();
        blackCoin = in.readFloat();
        isVip = in.readInt();
        vipName = in.readString();
        isIdentityReg = in.readInt();
        cardName = in.readString();
        cardNumber = in.readString();
        birthdate = in.readString();
        appToken = in.readString();
        loginType = in.readInt();
        province = in.readString();
        city = in.readString();
        money = in.readString();
        coinShare = in.readFloat();
        official = in.readInt();
        isAgents = in.readInt();
        userChannelId = in.readString();
        isShowWelfareTips = in.readInt();
        isGivingScore = in.readInt();
        score = in.readInt();
        // createTypedArrayList gives back null when writeTypedList was given a null list, so a
        // null list survives the Parcel round trip as null rather than as an empty list.
        subAccountInfos = in.createTypedArrayList(SubAccountInfo.CREATOR);
        bankAccountInfoList = in.createTypedArrayList(BankAccountInfo.CREATOR);
        medalList = in.createTypedArrayList(MedalInfo.CREATOR);
        isNewUser = in.readInt();
        showVipIcon = in.readInt();
        youngModState = in.readInt();
        adChannelId = in.readString();
        uidToutiao = in.readString();
        welfareCoin = in.readFloat();
        auditNickname = in.readString();
        auditHeadurl = in.readString();
        allowUpdateNickname = in.readInt();
        allowUpdateHead = in.readInt();
        isPopupPreferences = in.readInt();
        isOfficialCertification = in.readInt();
        officialCertificationImgUrl = in.readString();
        officialCertificationContent = in.readString();
        banner = in.readString();
        lastIp = in.readString();
        loginDays = in.readInt();
        ipCity = in.readString();
        dianquan = in.readFloat();
        supercardStatus = in.readInt();
        supercardExpireTime = in.readLong();
    }

    /**
     * 解析用户信息
     *
     * @param json 用户信息
     */
    public static UserInfo fromJson(String json) {
        // Gson returns null for a null or empty input string and throws JsonSyntaxException for
        // malformed JSON. Fields whose keys are absent keep their initializer values.
        Gson gson = new Gson();
        return gson.fromJson(json, UserInfo.class);
    }

    /**
     * Parses the camelCase JSON that toString produces, not the server format, and fills the
     * fields it knows through their setters. Keys that are absent become "" for strings and 0 for
     * ints and longs. Fields it does not read, such as blackCoin, money, showVipIcon,
     * youngModState and the lists, keep their constructor defaults. Any exception, such as
     * malformed input, is swallowed and null is returned, so callers must check for null.
     */
    public static UserInfo fromJsonObject(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserInfo userInfo = new UserInfo();
            // optString returns "" for a missing key, so a JSON without "userId" gives "" here
            // rather than the field's initial "0".
            userInfo.setUserId(jsonObject.optString("userId"));
            userInfo.setUserName(jsonObject.optString("userName"));
            userInfo.setNickName(jsonObject.optString("nickName"));
            userInfo.setToken(jsonObject.optString("token"));
            userInfo.setSex(jsonObject.optInt("sex"));
            userInfo.setBindPhoneNum(jsonObject.optString("bindPhoneNum"));
            userInfo.setUserHeadUrl(jsonObject.optString("userHeadUrl"));
            // optDouble without a default returns NaN for a missing key, so coin becomes NaN when
            // "coin" is absent. toString then cannot put it and falls back to Object's form.
            userInfo.setCoin( (float) jsonObject.optDouble("coin"));
            userInfo.setIsVip(jsonObject.optInt("isVip"));
            userInfo.setVipName(jsonObject.optString("vipName"));
            userInfo.setIsIdentityReg(jsonObject.optInt("isIdentityReg"));
            userInfo.setCardName(jsonObject.optString("cardName"));
            userInfo.setCardNumber(jsonObject.optString("cardNumber"));
            userInfo.setBirthdate(jsonObject.optString("birthdate"));
            userInfo.setAppToken(jsonObject.optString("appToken"));
            userInfo.setLoginType(jsonObject.optInt("loginType"));
            userInfo.setProvince(jsonObject.optString("province"));
            userInfo.setCity(jsonObject.optString("city"));
            userInfo.setOfficial(jsonObject.optInt("official"));
            userInfo.setIsAgents(jsonObject.optInt("isAgents"));
            userInfo.setUserChannelId(jsonObject.optString("userChannelId"));
            userInfo.setIsNewUser(jsonObject.optInt("isNewUser"));
            userInfo.setAdChannelId(jsonObject.optString("adChannelId"));
            userInfo.setUidToutiao(jsonObject.optString("uidToutiao"));
            // The same rule applies here: a missing "welfareCoin" gives NaN, and
            // UserSession.getWelfareCoinText would then format NaN.
            userInfo.setWelfareCoin( (float) jsonObject.optDouble("welfareCoin"));
            userInfo.setAuditNickname(jsonObject.optString("auditNickname"));
            userInfo.setAuditHeadurl(jsonObject.optString("auditHeadurl"));
            userInfo.setAllowUpdateNickname(jsonObject.optInt("allowUpdateNickname"));
            userInfo.setAllowUpdateHead(jsonObject.optInt("allowUpdateHead"));
            userInfo.setIsPopupPreferences(jsonObject.optInt("isPopupPreferences"));
            userInfo.setIsOfficialCertification(jsonObject.optInt("isOfficialCertification"));
            userInfo.setOfficialCertificationImgUrl(jsonObject.optString("officialCertificationImgUrl"));
            userInfo.setOfficialCertificationContent(jsonObject.optString("officialCertificationContent"));
            userInfo.setBanner(jsonObject.optString("banner"));
            userInfo.setLastIp(jsonObject.optString("lastIp"));
            userInfo.setLoginDays(jsonObject.optInt("loginDays"));
            userInfo.setIpCity(jsonObject.optString("ipCity"));
            // Read as a double with a default of 0, so fractional values are kept.
            userInfo.setDianquan((float) jsonObject.optDouble("dianquan", 0));
            userInfo.setSupercardStatus(jsonObject.optInt("supercardStatus"));
            // optLong returns 0 when the key is absent, so the expire time reads as 0.
            userInfo.setSupercardExpireTime(jsonObject.optLong("supercardExpireTime"));
            return userInfo;
        } catch (Exception e) {

        }
        // Reached only after the catch block swallowed a parse failure.
        return null;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setIsIdentityReg(int isIdentityReg) {
        this.isIdentityReg = isIdentityReg;
    }

    public float getCoin() {
        return coin;
    }

    public void setAuditNickname(String auditNickname) {
        this.auditNickname = auditNickname;
    }

    public int getIsAgents() {
        return isAgents;
    }

    public void setBindPhoneNum(String bindPhoneNum) {
        this.bindPhoneNum = bindPhoneNum;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * UserSession.getShowVipIcon treats any value of 0 or below here as not VIP.
     */
    public int getIsVip() {
        return isVip;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the raw flag. UserSession.getShowVipIcon masks it to 0 when getIsVip is 0 or below.
     */
    public int getShowVipIcon() {
        return showVipIcon;
    }

    public List<SubAccountInfo> getSubAccountInfos() {
        return subAccountInfos;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUidToutiao() {
        return uidToutiao;
    }

    public String getUserChannelId() {
        return userChannelId;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Writes the camelCase JSON that fromJsonObject reads. Some strings are replaced by "" when
     * null. Others, such as vipName, are put as null, and JSONObject drops the key for a null
     * value, so fromJsonObject later reads "". Floats widen to double, so coin 1.1f appears as
     * 1.100000023841858. A NaN or infinite float makes put throw JSONException, and the catch then
     * returns Object's default string instead of JSON.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("userName", userName == null ? "" : userName);
            jsonObject.put("nickName", nickName == null ? "" : nickName);
            jsonObject.put("token", token == null ? "" : token);
            jsonObject.put("sex", sex);
            jsonObject.put("bindPhoneNum", bindPhoneNum == null ? "" : bindPhoneNum);
            jsonObject.put("userHeadUrl", userHeadUrl == null ? "" : userHeadUrl);
            jsonObject.put("coin", coin);
            jsonObject.put("isVip", isVip);
            // A null vipName removes the key rather than writing JSON null. The same holds for the
            // other unguarded strings below.
            jsonObject.put("vipName", vipName);
            jsonObject.put("isIdentityReg", isIdentityReg);
            jsonObject.put("cardName", cardName);
            jsonObject.put("cardNumber", cardNumber);
            jsonObject.put("birthdate", birthdate);
            jsonObject.put("appToken", appToken);
            jsonObject.put("loginType", loginType);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("official", official);
            jsonObject.put("isAgents", isAgents);
            jsonObject.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("adChannelId", adChannelId == null ? "" : adChannelId);
            jsonObject.put("uidToutiao", uidToutiao == null ? "" : uidToutiao);
            jsonObject.put("welfareCoin", welfareCoin);
            jsonObject.put("auditNickname", auditNickname == null ? "" : auditNickname);
            jsonObject.put("auditHeadurl", auditHeadurl == null ? "" : auditHeadurl);
            jsonObject.put("allowUpdateNickname", allowUpdateNickname);
            jsonObject.put("allowUpdateHead", allowUpdateHead);
            jsonObject.put("isPopupPreferences", isPopupPreferences);
            jsonObject.put("isOfficialCertification", isOfficialCertification);
            jsonObject.put("officialCertificationImgUrl", officialCertificationImgUrl);
            jsonObject.put("officialCertificationContent", officialCertificationContent);
            jsonObject.put("banner", banner);
            jsonObject.put("lastIp", lastIp);
            jsonObject.put("loginDays", loginDays);
            jsonObject.put("ipCity", ipCity);
            jsonObject.put("dianquan", dianquan);
            jsonObject.put("supercardStatus", supercardStatus);
            jsonObject.put("supercardExpireTime", supercardExpireTime);
            return jsonObject.toString();
        } catch (Exception e) {
            // Fallback text is the class name plus a hash code, not JSON, so callers that parse
            // the result as JSON fail in this case.
            return super.toString();
        }
    }

    public void setUserChannelId(String userChannelId) {
        this.userChannelId = userChannelId;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    /**
     * 埋点统计时使用的字符串
     */
    public String toStatisticsJson() {
        // Builds a smaller JSON with user identity and channel fields for event tracking. Null
        // user strings become "", and isNewUser is written as its raw int. On any exception it
        // returns Object's default string.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId == null ? "" : userId);
            jsonObject.put("uidToutiao", uidToutiao == null ? "" : uidToutiao);
            jsonObject.put("userName", userName == null ? "" : userName);
            jsonObject.put("nickName", nickName == null ? "" : nickName);
            // The same fixed literal is written into every payload, whatever the user.
            jsonObject.put("brandName", "btgo");
            jsonObject.put("userChannelId", userChannelId == null ? "" : userChannelId);
            jsonObject.put("isNewUser", isNewUser);
            jsonObject.put("adChannelId", adChannelId == null ? "" : adChannelId);
            // Both channel values are read from DeviceChannelUtils at call time; they are not
            // stored on the user, so they reflect the installed build rather than server data.
            jsonObject.put("channelId", DeviceChannelUtils.getApkChannelId());
            jsonObject.put("toutiaoChannelId", DeviceChannelUtils.getHumeChannelString());
            return jsonObject.toString();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the same order the Parcel constructor reads them; the two lists must
     * stay in step. writeString and writeTypedList both accept null, so null fields pass through
     * without special handling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(token);
        dest.writeInt(sex);
        dest.writeString(bindPhoneNum);
        dest.writeString(userHeadUrl);
        dest.writeFloat(coin);
        dest.writeFloat(blackCoin);
        dest.writeInt(isVip);
        dest.writeString(vipName);
        dest.writeInt(isIdentityReg);
        dest.writeString(cardName);
        dest.writeString(cardNumber);
        dest.writeString(birthdate);
        dest.writeString(appToken);
        dest.writeInt(loginType);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(money);
        dest.writeFloat(coinShare);
        dest.writeInt(official);
        dest.writeInt(isAgents);
        dest.writeString(userChannelId);
        dest.writeInt(isShowWelfareTips);
        dest.writeInt(isGivingScore);
        dest.writeInt(score);
        // A null list is written as a marker that createTypedArrayList turns back into null on the
        // read side.
        dest.writeTypedList(subAccountInfos);
        dest.writeTypedList(bankAccountInfoList);
        dest.writeTypedList(medalList);
        dest.writeInt(isNewUser);
        dest.writeInt(showVipIcon);
        dest.writeInt(youngModState);
        dest.writeString(adChannelId);
        dest.writeString(uidToutiao);
        dest.writeFloat(welfareCoin);
        dest.writeString(auditNickname);
        dest.writeString(auditHeadurl);
        dest.writeInt(allowUpdateNickname);
        dest.writeInt(allowUpdateHead);
        dest.writeInt(isPopupPreferences);
        dest.writeInt(isOfficialCertification);
        dest.writeString(officialCertificationImgUrl);
        dest.writeString(officialCertificationContent);
        dest.writeString(banner);
        dest.writeString(lastIp);
        dest.writeInt(loginDays);
        dest.writeString(ipCity);
        dest.writeFloat(dianquan);
        dest.writeInt(supercardStatus);
        dest.writeLong(supercardExpireTime);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public void setBlackCoin(float blackCoin) {
        this.blackCoin = blackCoin;
    }

    public void setIsAgents(int isAgents) {
        this.isAgents = isAgents;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setIsOfficialCertification(int isOfficialCertification) {
        this.isOfficialCertification = isOfficialCertification;
    }

    public void setIsPopupPreferences(int isPopupPreferences) {
        this.isPopupPreferences = isPopupPreferences;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * UserSession.isNewUser counts a user as new only when this value is exactly 1; 2 or -1 count
     * as not new.
     */
    public int getIsNewUser() {
        return isNewUser;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public String getToken() {
        return token;
    }

    public void setOfficialCertificationContent(String officialCertificationContent) {
        this.officialCertificationContent = officialCertificationContent;
    }

    public void setOfficialCertificationImgUrl(String officialCertificationImgUrl) {
        this.officialCertificationImgUrl = officialCertificationImgUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUidToutiao(String uidToutiao) {
        this.uidToutiao = uidToutiao;
    }

    /**
     * UserSession formats this with "0.00", so 3.456f shows as "3.46".
     */
    public float getWelfareCoin() {
        return welfareCoin;
    }

    /**
     * UserSession.isRechargeBlockedForMinor blocks recharge in app mode only when this returns 1.
     */
    public int getYoungModState() {
        return youngModState;
    }

    public String getAdChannelId() {
        return adChannelId;
    }

    public void setAdChannelId(String adChannelId) {
        this.adChannelId = adChannelId;
    }

    public float getBlackCoin() {
        return blackCoin;
    }

    public void setAuditHeadurl(String auditHeadurl) {
        this.auditHeadurl = auditHeadurl;
    }

    public float getDianquan() {
        return dianquan;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getIsIdentityReg() {
        return isIdentityReg;
    }

    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSupercardStatus(int supercardStatus) {
        this.supercardStatus = supercardStatus;
    }

    public void setAllowUpdateHead(int allowUpdateHead) {
        this.allowUpdateHead = allowUpdateHead;
    }

    public void setDianquan(float dianquan) {
        this.dianquan = dianquan;
    }

    public void setWelfareCoin(float welfareCoin) {
        this.welfareCoin = welfareCoin;
    }

    public void setSupercardExpireTime(long supercardExpireTime) {
        this.supercardExpireTime = supercardExpireTime;
    }

    /**
     * UserSession.setCurrentUser compares this ID with the current user's ID. A different value
     * drops the selected sub-account when this object is set as current.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBindPhoneNum() {
        return bindPhoneNum;
    }

    /**
     * No range check: negative values and NaN are stored as given, and NaN later makes toString
     * fall back to the default string.
     */
    public void setCoin(float coin) {
        this.coin = coin;
    }

    public void setAllowUpdateNickname(int allowUpdateNickname) {
        this.allowUpdateNickname = allowUpdateNickname;
    }
}
