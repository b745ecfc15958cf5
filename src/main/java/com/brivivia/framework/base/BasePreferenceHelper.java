/*
 * Wraps one private-mode SharedPreferences file. Getters return the default when a key is absent,
 * and each setter writes a single value through a fresh editor with apply.
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one private SharedPreferences file; every put is applied at once.
 */
public class BasePreferenceHelper {

    private final SharedPreferences mPreferences;

    public BasePreferenceHelper(Context context, String preferName) {
        // Helpers built with the same name work on the same file.
        mPreferences = context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and disk in the background, so a get right after sees the
        // value. Reading a key with a getter of another type throws ClassCastException.
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
