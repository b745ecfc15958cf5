/*
 * Describes one tab of the bottom indicator bar: its title, selected and unselected colours, icon
 * resource and selection flag. Field initializers supply defaults for everything except the title.
 * The object passes between components as a Parcelable, and the Parcel constructor reads the five
 * values back in the order writeToParcel wrote them.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 底部导航实体类
 */
public class SdkIndicatorInfo implements Parcelable {
    /**
     * Both default colours are white in #AARRGGBB form and differ only in the alpha byte, so the
     * selected state is drawn more opaque than the normal one.
     */
    private String selectColor = "#ebffffff";//默认选中的颜色
    private String normalColor = "#5cffffff";//默认未选中的颜色
    private String title;
    private int image = ResourceLookup.Drawable.ppxIcSdkIndicatorView;//默认图标
    /**
     * The field is spelled isSelceted but is exposed as isSelected and setSelected.
     */
    private boolean isSelceted = false;//默认未选中

    public SdkIndicatorInfo() {

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelceted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.selectColor);
        dest.writeString(this.normalColor);
        dest.writeInt(this.image);
        // The boolean is stored as one byte, 1 or 0, because it is written with writeByte.
        dest.writeByte(this.isSelceted ? (byte) 1 : (byte) 0);
    }

    public int getImage() {
        return image;
    }

    public void setSelected(boolean selceted) {
        isSelceted = selceted;
    }

    /**
     * Field initializers run before this body, so each default is overwritten by the parcelled
     * value, including a null colour string.
     */
    public SdkIndicatorInfo(Parcel in) {
        this.title = in.readString();
        this.selectColor = in.readString();
        this.normalColor = in.readString();
        this.image = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 written for a selected tab.
        this.isSelceted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SdkIndicatorInfo> CREATOR = new Parcelable.Creator<SdkIndicatorInfo>() {
        @Override
        public SdkIndicatorInfo createFromParcel(Parcel source) {
            return new SdkIndicatorInfo(source);
        }

        @Override
        public SdkIndicatorInfo[] newArray(int size) {
            return new SdkIndicatorInfo[size];
        }
    };
}
