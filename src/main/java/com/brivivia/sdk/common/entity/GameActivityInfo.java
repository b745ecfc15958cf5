/*
 * Describes one game activity as parsed from JSON: its id, tag, title, content, how the reward is
 * claimed, a customer-service link and a nested jump target. It is parcelled field by field, with
 * the nested TagInfo and JumpInfo written through writeParcelable, and only the jump target, tag
 * and title are exposed through getters.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameActivityInfo implements Parcelable
{
    /**
     * Value of applyMethodId for a reward handed out automatically.
     */
    public static final int APPLY_METHOD_AUTO = 1;

    /**
     * Value of applyMethodId for a reward that needs customer service to review the claim.
     */
    public static final int APPLY_METHOD_CUSTOMER_SERVICE = 2;

    @SerializedName("id")
    private int id;

    @SerializedName("label")
    private TagInfo tagInfo;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    /**
     * 领取方式ID 1自动发号:领取不需要游戏客服联系，2申请-通知游戏客服:领取需要游戏客服联系提供相关数据
     */
    @SerializedName("apply_methodid")
    private int applyMethodId;

    /**
     * 领取方式说明 领取方式	说明
     * 申请-通知游戏客服	该游戏要求领取时需要游戏客服进行联系提供相关数据进行验证；
     * 领取方式为：游戏客服前往“sdk后台”->“代金券管理”中查看用户申请，并进行相应的审核，审核通过后回馈并进行分配
     */
    @SerializedName("apply_methodtxt")
    private String applyMethodTxt;
    /**
     * 申请-通知游戏客服点击下方按钮
     */
    @SerializedName("kefu_url")
    private String kefuUrl;

    /**
     * The actobj object, parsed into a JumpInfo that says where tapping the activity leads; it may
     * be null when the key is absent.
     */
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is id, tagInfo, title, content, applyMethodId, applyMethodTxt, kefuUrl, jumpInfo; the
     * Parcel constructor must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeParcelable(this.tagInfo, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.applyMethodId);
        dest.writeString(this.applyMethodTxt);
        dest.writeString(this.kefuUrl);
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public GameActivityInfo() {
        super();
    }

    /**
     * Nested objects are read with their own class loaders so readParcelable can find their
     * CREATOR; null nested values come back as null.
     */
    public GameActivityInfo(Parcel in) {
        this.id = in.readInt();
        this.tagInfo = in.readParcelable(TagInfo.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.applyMethodId = in.readInt();
        this.applyMethodTxt = in.readString();
        this.kefuUrl = in.readString();
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Creator<GameActivityInfo> CREATOR = new Creator<GameActivityInfo>() {
        @Override
        public GameActivityInfo createFromParcel(Parcel source) {
            return new GameActivityInfo(source);
        }

        @Override
        public GameActivityInfo[] newArray(int size) {
            return new GameActivityInfo[size];
        }
    };
}
