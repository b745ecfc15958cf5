/*
 * Persists string settings in a CacheStore opened under StoragePaths.configDir. While that store
 * is unavailable, getters return empty values or null and setters do nothing.
 */
package com.brivivia.sdk.common.utils;

import java.io.File;

/**
 * 程序设置持久化储存
 */
public class SettingsStore {

    public static SettingsStore instance = null;
    public static CacheStore storage;

    public synchronized static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }

        if (storage == null) {
            final String path = StoragePaths.configDir;
            // An open failure is swallowed and storage stays null, so every later getInstance call
            // tries the open again.
            try {
                storage = CacheStore.open(new File(path));
            } catch (Exception e) {
            }
        }
        return instance;
    }

    private static final String key_uuid = "key_uuid";

    public String getUuid() {
        if (storage == null) {
            return "";
        }
        String s = storage.get(key_uuid);
        return s != null ? s : "";
    }

    public void setUuid(final String id) {
        if (storage != null) {
            storage.put(key_uuid, id);
        }
    }

    /**
     * Unlike getUuid, a missing key here is not turned into an empty string.
     */
    public String getString(String key) {
        if (storage == null) {
            return "";
        }
        String s = storage.get(key);
        return s;
    }

    public void putString(String key, String value) {
        if (storage != null) {
            storage.put(key, value);
        }
    }
}
