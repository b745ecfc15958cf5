/*
 * Describes one entry point shown to the user: icon, title and colour, description, image,
 * activity name, a count and the JumpInfo to follow. Gson parses a JSON array of these through
 * parseList, and single entries pass between components as a Parcelable. writeToParcel and the
 * Parcel constructor share one field order, with the nested JumpInfo written between count and
 * titleColor.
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
 * 入口信息
 */
public class ServerEntranceInfo implements Parcelable {
    @SerializedName("icon")
    private String icon;//图标地址
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;//描述
    @SerializedName("imgurl")
    private String imgUrl;//图片地址
    @SerializedName("act_title")
    private String actTitle;//活动名称
    @SerializedName("count")
    private int count;//数量
    /**
     * The JSON key "actobj" maps to a nested JumpInfo, which Gson builds recursively. It is null
     * when the key is absent.
     */
    @SerializedName("actobj")
    private JumpInfo jumpInfo;//跳转关联的实体
    @SerializedName("title_color")
    private String titleColor;//标题颜色

    public ServerEntranceInfo() {

    }

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.imgUrl);
        dest.writeString(this.actTitle);
        dest.writeInt(this.count);
        // The nested object sits between count and titleColor, so the reader must call
        // readParcelable at exactly this position.
        dest.writeParcelable(this.jumpInfo, flags);
        dest.writeString(this.titleColor);
    }

    public ServerEntranceInfo(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.imgUrl = in.readString();
        this.actTitle = in.readString();
        this.count = in.readInt();
        // Uses JumpInfo's class loader to resolve the nested class, and a null written above comes
        // back as null.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
        this.titleColor = in.readString();
    }

    public static final Creator<ServerEntranceInfo> CREATOR = new Creator<ServerEntranceInfo>() {
        @Override
        public ServerEntranceInfo createFromParcel(Parcel source) {
            return new ServerEntranceInfo(source);
        }

        @Override
        public ServerEntranceInfo[] newArray(int size) {
            return new ServerEntranceInfo[size];
        }
    };

    /*
     * @describe 解析Json数据到实体类列表里去
     * @param response 待解析的数据
     * @return ArrayList<ServerEntranceInfo>
     */
    public static List<ServerEntranceInfo> parseList(String response) {
        // The TypeToken subclass keeps the ArrayList element type, so Gson creates
        // ServerEntranceInfo objects rather than maps.
        Type listType = new TypeToken<ArrayList<ServerEntranceInfo>>() {
        }.getType();
        Gson gson = new Gson();
        // Null input returns null, and malformed JSON throws a JsonSyntaxException.
        return gson.fromJson(response, listType);
    }

    /**
     * actTitle is both parceled and parsed from "act_title", and this getter is its only accessor.
     */
    public String getActTitle() {
        return actTitle;
    }
}
