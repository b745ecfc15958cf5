/*
 * Holds one gift pack parsed from JSON, either by Gson elsewhere or through fromJson, and moves it
 * between components as a Parcelable. The state field is compared with the STATE_* constants and
 * the type field with the TYPE_* constants. writeToParcel and the Parcel constructor share one
 * fixed field order, with the nested AppInfo written through writeParcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GiftInfo implements Parcelable
{
    /** 状态：可领取 */
    public static final int STATE_AVAILABLE = 1;

    /** 状态：已领取 */
    public static final int STATE_GOT = 2;

    /** 状态：已抢完 */
    public static final int STATE_FINISH = 3;

    /** 充值礼包类型 */
    public static final int TYPE_CHARGE_GIFT = 3;

    /** 648转游 */
    public static final int TYPE_648_GIFT = 10;

    /** 暖服礼包 */
    public static final int TYPE_WARM_UP_GIFT = 9;

    /** 建联礼包 */
    public static final int TYPE_BUILD_CONNECTION_GIFT = 14;

    /** 下载宝箱礼包 */
    public static final int TYPE_DOWNLOAD_BOX_GIFT = 16;

    // 礼包id
    @SerializedName("id")
    private String id;

    /**
     * Parcelled second, right after id; there is no getter for it here.
     */
    @SerializedName("appid")
    private String appId;

    // 礼包名称
    @SerializedName("giftname")
    private String giftName;

    // 礼包内容
    @SerializedName("giftcontent")
    private String giftContent;

    // 礼包数量
    @SerializedName("totalnumber")
    private int count;

    // 礼包剩余数量
    @SerializedName("leftnumber")
    private int remain;

    // 礼包状态
    @SerializedName("state")
    private int state;

    // 礼包类型
    @SerializedName("type")
    private int type;

    // 礼包标题
    @SerializedName("desc")
    private String desc;

    // 礼包码
    @SerializedName("card")
    private String giftCode;

    // 领取方式
    @SerializedName("method")
    private String method;

    // 礼包图标
    @SerializedName("icon")
    private String iconUrl;

    // 礼包过期时间
    @SerializedName("expiretime")
    private String expireTime;

    //充值类-单笔
    @SerializedName("single_recharge")
    private int singleRecharge;

    /**
     * Nested app details from the appinfo key, parcelled with writeParcelable so a null value
     * survives as null.
     */
    @SerializedName("appinfo")
    private AppInfo appInfo;

    //礼包内容详情
    @SerializedName("giftcontentdesc")
    private String giftContentDes;


    /**
     * No-arg constructor that Gson uses, which keeps the int fields at 0 when their keys are
     * missing.
     */
    public GiftInfo()
    {
        super();
    }

    /**
     * Makes a new Gson per call; a null or empty string gives null, and malformed JSON throws.
     */
    public static GiftInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GiftInfo.class);
    }

    public String getExpireTime()
    {
        return expireTime;
    }

    public String getGiftCode()
    {
        return giftCode;
    }

    public String getGiftContent()
    {
        return giftContent;
    }

    public String getGiftName()
    {
        return giftName;
    }

    public String getId()
    {
        return id;
    }

    public String getMethod()
    {
        return method;
    }

    /**
     * Left count from leftnumber; it is 0 both when the key is missing and when the server sends
     * 0.
     */
    public int getRemain()
    {
        return remain;
    }

    /**
     * Compare with STATE_AVAILABLE, STATE_GOT or STATE_FINISH; STATE_FINISH and TYPE_CHARGE_GIFT
     * are both 3, so the value only means "finished" when read from this field.
     */
    public int getState()
    {
        return state;
    }

    /**
     * Compare with the TYPE_* constants (3, 9, 10, 14, 16), not with the STATE_* ones.
     */
    public int getType()
    {
        return type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; the ints sit between the
     * strings, so reordering one side makes every later read take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.appId);
        dest.writeString(this.giftName);
        dest.writeString(this.giftContent);
        dest.writeInt(this.count);
        dest.writeInt(this.remain);
        dest.writeInt(this.state);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.giftCode);
        dest.writeString(this.method);
        dest.writeString(this.iconUrl);
        dest.writeString(this.expireTime);
        dest.writeInt(this.singleRecharge);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeString(this.giftContentDes);
    }

    /**
     * Reads back in the same order writeToParcel wrote; appInfo uses AppInfo's class loader to
     * find its CREATOR.
     */
    public GiftInfo(Parcel in)
    {
        this.id = in.readString();
        this.appId = in.readString();
        this.giftName = in.readString();
        this.giftContent = in.readString();
        this.count = in.readInt();
        this.remain = in.readInt();
        this.state = in.readInt();
        this.type = in.readInt();
        this.desc = in.readString();
        this.giftCode = in.readString();
        this.method = in.readString();
        this.iconUrl = in.readString();
        this.expireTime = in.readString();
        this.singleRecharge = in.readInt();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.giftContentDes = in.readString();
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>()
    {
        @Override
        public GiftInfo createFromParcel(Parcel source)
        {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size)
        {
            return new GiftInfo[size];
        }
    };

    /**
     * Returns the value of the desc key, which the field comment calls the gift title.
     */
    public String getDesc()
    {
        return desc;
    }
}
