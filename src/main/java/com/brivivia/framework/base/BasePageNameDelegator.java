/*
 * Keeps a page name and a source path, and joins them into one path string with SEPARATOR between
 * entries. Static helpers write the two values into a Bundle or Intent under fixed keys, and read
 * them back into any BasePageNameSetter, so a page can hand its path to the next page as that
 * page's source. When built with a setter, getPageNamePath reads the name and source through that
 * setter instead of from its own fields; BaseRecyclerAdapter passes itself, and its getters return
 * these same fields. Further helpers build a path from parts and split off its last entry.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * @Decs BasePageNameSetter 委托者
 */
public class BasePageNameDelegator implements BasePageNameSetter {

    /**
     * Each key is the simple class name plus a suffix, so the writers and readers in this class
     * agree on it.
     */
    private static final String PAGE_NAME_TAG = BasePageNameDelegator.class.getSimpleName() + "_PageName";

    private static final String SOURCE_TAG = BasePageNameDelegator.class.getSimpleName() + "_Source";

    /**
     * May be null, in which case getPageNamePath falls back to this object's own getters.
     */
    private final BasePageNameSetter mSetter;

    /**
     * Both fields start as empty strings, so getPageNamePath yields PAGE_NAME_DEF until a name is
     * set.
     */
    private String mPageName = "";

    private String mSource = "";

    public BasePageNameDelegator(BasePageNameSetter setter) {
        mSetter = setter;
    }

    @Override
    public void setPageName(String name) {
        mPageName = name;
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    @Override
    public void setPageSource(String source) {
        mSource = source;
    }

    @Override
    public String getPageSource() {
        return mSource;
    }

    @Override
    public String getPageNamePath() {
        String name;
        String source;
        if (mSetter != null) {
            name = mSetter.getPageName();
            source = mSetter.getPageSource();
        } else {
            name = getPageName();
            source = getPageSource();
        }
        // If the source already contains the name twice in a row, the source is returned unchanged
        // rather than given another copy; for example, name A with source X》A》A gives X》A》A.
        if (source != null && name != null && source.contains(name + BasePageNameSetter.SEPARATOR + name)) { // 防止重复 xxx》xxx
            return source;
        } else {
            // Otherwise an empty name becomes PAGE_NAME_DEF, and an empty source leaves just the
            // name: source Home with name Detail gives Home》Detail, and no source gives Detail.
            if (TextUtils.isEmpty(name)) {
                name = BasePageNameSetter.PAGE_NAME_DEF;
            }
            if (TextUtils.isEmpty(source)) {
                return name;
            } else {
                return source + BasePageNameSetter.SEPARATOR + name;
            }
        }
    }

    @Override
    public String getSubPageName() {
        return "";
    }

    @Override
    public String getSubPageNamePath() {
        return "";
    }

    /**
     * BaseRecyclerAdapter calls this once, on its first payload bind; it has no body here.
     */
    public void log() {
    }

    /**************************************************************
     ******************以下为封装 创建设置 Bundle Intent 数据的方法********************
     **************************************************************/


    public static Bundle newBundle(String name, String source) {
        Bundle data = new Bundle();
        setBundle(data, name, source);
        return data;
    }

    /**
     * A null Bundle is ignored, and an empty name or source is not written, so a reader finds no
     * value under that key.
     */
    public static void setBundle(Bundle data, String name, String source) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            data.putString(PAGE_NAME_TAG, name);
        }
        if (!TextUtils.isEmpty(source)) {
            data.putString(SOURCE_TAG, source);
        }
    }

    /**
     * Only non-empty stored values are copied into the setter, so a missing key leaves the
     * setter's current value as it was.
     */
    public static void initBundleData(Bundle bundleData, BasePageNameSetter setter) {
        if (bundleData != null) {
            String name = bundleData.getString(PAGE_NAME_TAG);
            if (!TextUtils.isEmpty(name)) {
                setter.setPageName(name);
            }
            String source = bundleData.getString(SOURCE_TAG);
            if (!TextUtils.isEmpty(source)) {
                setter.setPageSource(source);
            }
        }
    }

    public static Intent newIntent(Context context, Class<?> activityClazz, String name, String source) {
        Intent intent = new Intent(context, activityClazz);
        setIntent(intent, name, source);
        return intent;
    }

    public static void setIntent(Intent intent, String name, String source) {
        if (intent == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(PAGE_NAME_TAG, name);
        }
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra(SOURCE_TAG, source);
        }
    }

    /**
     * Same rule as initBundleData: an absent or empty extra does not overwrite the setter.
     */
    public static void initIntentData(Intent intent, BasePageNameSetter setter) {
        if (intent != null) {
            String name = intent.getStringExtra(PAGE_NAME_TAG);
            if (!TextUtils.isEmpty(name)) {
                setter.setPageName(name);
            }
            String source = intent.getStringExtra(SOURCE_TAG);
            if (!TextUtils.isEmpty(source)) {
                setter.setPageSource(source);
            }
        }
    }

    /**
     * 创建 PageName 路径
     */
    public static String buildPath(String... names) {
        // With A, B and C this gives A》B》C; a single name is returned alone, and no names give an
        // empty string.
        if (names == null || names.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(names[0]);
        for (int i = 1; i < names.length; i++) {
            sb.append(BasePageNameSetter.SEPARATOR).append(names[i]);
        }
        return sb.toString();
    }

    /**
     * 获取 PageName 路径里最后一个 pageName
     */
    public static String getPageNameBySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // The separator is one character, so index + 1 skips it: A》B》C gives C, and a string
        // without the separator is returned whole as the name.
        int index = source.lastIndexOf(BasePageNameSetter.SEPARATOR);
        if (index < 0) {
            return source;
        }
        return source.substring(index + 1);
    }

    /**
     * 获取 PageName 路径 除了最后一个 pageName
     */
    public static String getPageSourceBySource(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // A》B》C gives A》B, while a single name has no source part and gives an empty string.
        int index = source.lastIndexOf(BasePageNameSetter.SEPARATOR);
        if (index < 0) {
            return "";
        }
        return source.substring(0, index);
    }
}
