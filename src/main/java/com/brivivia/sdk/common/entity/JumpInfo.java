/*
 * Describes where a tap should lead: a jump type, target ids, a URL and extra data from the
 * server, plus four local* fields that the app fills in itself. The local* fields have no
 * @SerializedName, so Gson would match them only by their field names. All eleven fields go
 * through the parcel in one fixed order, which readFromParcel mirrors. copy makes a separate
 * instance through a parcel round trip, and fromLocalSource builds one that carries only a local
 * source.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class JumpInfo implements Parcelable
{
    // 活动跳转对象
    @SerializedName("actdata")
    private String data;

    // 活动id
    @SerializedName("dataid")
    private String id;

    @SerializedName("ext")
    private String ext;

    @SerializedName("open_box")
    private int openBox;

    // 活动标题
    @SerializedName("title")
    private String title;

    // 活动跳转类型
    @SerializedName("actid")
    private int type;

    /**
     * Can be replaced with setUrl after parsing; the parcel carries the current value.
     */
    @SerializedName("url")
    private String url;

    /**
     * 本地用
     */
    private String localExtType;

    /**
     * 本地用
     */
    private String localExt;

    /**
     * 本地用
     */
    private String localSource;

    /**
     * 本地用—跳转到主App（无需填写）
     * pc-刮刮乐-刮刮乐
     * pc-转盘
     * pc-大宝箱
     * app-主动领取-签到列表
     * pc-领取红包-红包
     * pc-栏目型活动-活动
     * pc-金额抽奖
     */
    private String localToAppSource;

    /**
     * Lets callers change the jump type the server gave, for example on an instance made by
     * fromLocalSource, whose type is otherwise 0.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    public String getExt()
    {
        return ext;
    }

    public String getId()
    {
        return id;
    }

    public String getLocalSource()
    {
        return localSource;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getOpenBox() {
        return openBox;
    }

    public String getTitle() {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Makes a new Gson per call; a null or empty string gives null, and malformed JSON throws.
     */
    public static JumpInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, JumpInfo.class);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * openBox is written last even though it is declared early; readFromParcel must keep exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.data);
        dest.writeString(this.ext);
        dest.writeString(this.localExtType);
        dest.writeString(this.localExt);
        dest.writeString(this.localSource);
        dest.writeString(this.localToAppSource);
        dest.writeInt(this.openBox);
    }

    public JumpInfo()
    {
        super();
    }

    /**
     * Delegates to readFromParcel so the read order is kept in one place.
     */
    public JumpInfo(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Public, so it can also overwrite every field of an existing instance from a parcel written
     * by writeToParcel.
     */
    public void readFromParcel(Parcel in)
    {
        this.type = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.data = in.readString();
        this.ext = in.readString();
        this.localExtType = in.readString();
        this.localExt = in.readString();
        this.localSource = in.readString();
        this.localToAppSource = in.readString();
        this.openBox = in.readInt();
    }

    public static final Creator<JumpInfo> CREATOR = new Creator<JumpInfo>()
    {
        @Override
        public JumpInfo createFromParcel(Parcel source)
        {
            return new JumpInfo(source);
        }

        @Override
        public JumpInfo[] newArray(int size)
        {
            return new JumpInfo[size];
        }
    };

    public String getData()
    {
        return data;
    }

    public void setLocalExt(String localExt) {
        this.localExt = localExt;
    }

    public void setLocalSource(String localSource)
    {
        this.localSource = localSource;
    }

    public void setLocalToAppSource(String localToAppSource) {
        this.localToAppSource = localToAppSource;
    }

    public String getLocalToAppSource() {
        return localToAppSource;
    }

    /**
     * Builds an independent copy by writing this object into a temporary parcel and reading it
     * back; all eleven fields are strings or ints, so the copy shares nothing that can be changed.
     */
    public JumpInfo copy()
    {
        Parcel p = null;
        try
        {
            p = Parcel.obtain();
            // writeParcelable stores the class name before the fields so that readParcelable can
            // find CREATOR later.
            p.writeParcelable(this, 0);
            // Rewinds to the start; without this the read would begin after the written data and
            // fail.
            p.setDataPosition(0);
            // The finally block still recycles the parcel after this return value has been built.
            return p.readParcelable(getClass().getClassLoader());
        }
        catch (Exception e)
        {
            // On any failure the method returns null, so callers must check for null before using
            // the copy.
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Returns the pooled parcel; p stays null only if Parcel.obtain itself threw.
            if (p != null)
            {
                p.recycle();
            }
        }
    }

    /**
     * Creates a JumpInfo with only localSource set; type is 0, openBox is 0 and every other field
     * is null.
     */
    public static JumpInfo fromLocalSource(String localSource)
    {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.setLocalSource(localSource);
        return jumpInfo;
    }
}
