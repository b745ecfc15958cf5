/*
 * Describes the red-dot badge state of one module, which Gson reads from JSON through the
 * annotated keys and which passes between components as a Parcelable. parseList turns a JSON array
 * string into a list of these entries in one call. writeToParcel and the Parcel constructor move
 * the six fields in the same fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 红点的数据实体类（和模块挂钩）
 */
public class RedPointInfo implements Parcelable {
    @SerializedName("modid")
    private int moduleId;//模块id
    @SerializedName("state")
    private int state;//状态
    @SerializedName("version")
    private String version;//版本
    @SerializedName("statedesc")
    private String stateDesc;//状态描述
    /**
     * A long value with both a getter and a setter, so callers can overwrite it locally after
     * parsing. It is parceled with writeLong.
     */
    @SerializedName("lasttime")
    private long lastTime;//最后更新时间
    @SerializedName("unreadnum")
    private int unReadNum;//未读数量

    public RedPointInfo() {

    }

    public int getModuleId() {
        return moduleId;
    }

    public int getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.moduleId);
        dest.writeInt(this.state);
        dest.writeString(this.version);
        dest.writeString(this.stateDesc);
        dest.writeLong(this.lastTime);
        dest.writeInt(this.unReadNum);
    }

    /**
     * Reads follow the write order exactly: int, int, string, string, long, int. A mismatch would
     * leave every later field holding the wrong value.
     */
    public RedPointInfo(Parcel in) {
        this.moduleId = in.readInt();
        this.state = in.readInt();
        this.version = in.readString();
        this.stateDesc = in.readString();
        this.lastTime = in.readLong();
        this.unReadNum = in.readInt();
    }

    public static final Parcelable.Creator<RedPointInfo> CREATOR = new Parcelable.Creator<RedPointInfo>() {
        @Override
        public RedPointInfo createFromParcel(Parcel source) {
            return new RedPointInfo(source);
        }

        @Override
        public RedPointInfo[] newArray(int size) {
            return new RedPointInfo[size];
        }
    };

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /*
     * @describe 解析Json数据到实体类列表里去
     * @param response 待解析的数据
     * @return ArrayList<RedPointInfo>
     */
    public static List<RedPointInfo> parseList(String response) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime. A plain
        // ArrayList.class would let Gson fill the list with maps instead of RedPointInfo objects.
        Type listType = new TypeToken<ArrayList<RedPointInfo>>() {
        }.getType();
        Gson gson = new Gson();
        // A new Gson instance is made on each call. Null input returns null, and malformed JSON
        // throws a JsonSyntaxException, so callers receive one of those two outcomes rather than
        // an empty list.
        return gson.fromJson(response, listType);
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
