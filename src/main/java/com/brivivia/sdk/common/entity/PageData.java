/*
 * Generic page of list results parsed from JSON: items of type M plus a has-next flag, a last id,
 * a server time and an extra string. Gson cannot see M at runtime, so the static helpers build a
 * ParameterizedType for PageData with the wanted element class, and parsed items then get that
 * class.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表分页包装类
 */
public class PageData<M> {

    /**
     * Example: parse(json, GiftItem.class) asks Gson for PageData<GiftItem>, so each list element
     * becomes a GiftItem rather than a generic map.
     */
    public static PageData parse(String jsonStr, Class cls) {
        ParameterizedType okType = parameterizedType(PageData.class, new Type[]{cls});
        final Gson gson = new Gson();
        return gson.fromJson(jsonStr, okType);
    }

    // 是否有下一页
    @SerializedName("hasnext")
    public int hasNext;
    // 接口拓展字段，记录上次请求记录
    @SerializedName("lastid")
    public String lastId;
    // 本次请求数据
    @SerializedName("list")
    public List<M> list;
    // 服务器时间
    @SerializedName("servertime")
    public long serverTime;
    // 拓展字段
    @SerializedName("ext")
    public String ext;

    public PageData() {
    }

    public int getHasNext() {
        return hasNext;
    }

    public String getLastId() {
        return lastId;
    }

    public List<M> getList() {
        return list;
    }

    public long getServerTime() {
        // Returns the stored value times 1000, so a stored 5 comes back as 5000; the multiply is
        // done in long arithmetic.
        return serverTime * 1000;
    }

    public void setList(List<M> data) {
        list = data;
    }

    public String getExt() {
        return ext;
    }

    public static ParameterizedType parameterizedType(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Same as parameterizedType, but with the raw type fixed to PageData.
     */
    public static ParameterizedType pageDataType(final Type... pageDataTypeArgs) {
        ParameterizedType pageDataType = new ParameterizedType() {
            public Type[] getActualTypeArguments() {
                return pageDataTypeArgs;
            }

            public Type getRawType() {
                return PageData.class;
            }

            public Type getOwnerType() {
                return null;
            }
        };
        return pageDataType;
    }
}
