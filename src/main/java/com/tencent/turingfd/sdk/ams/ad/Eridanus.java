/*
 * Persists string key/value pairs in a per-app SharedPreferences file, storing each value
 * encrypted and hex-encoded and decoding it again on load. Writes go through the static
 * save(Context, Map), either directly or posted to the handler given at construction, so the
 * boolean now chooses between the calling thread and the handler's thread. Typed helpers build on
 * load: loadLong parses a number, loadRecord assembles a Cassiopeia from keys 101 to 111, and
 * loadTimestamps splits key 402 on underscores. Errors inside these methods are swallowed, so
 * callers get empty strings, zero or a code-1 record instead.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Eridanus {

    /**
     * The file name includes BuildConfig.appId, so each app id gets its own preferences file.
     */
    public static final String PREFS_NAME = ("turingfd_conf_" + BuildConfig.appId + "_ad");
    public Handler handler;

    public Eridanus(Handler handler) {
        this.handler = handler;
    }

    public static void save(Context context, Map<String, String> map) {
        SharedPreferences sp = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE; if the lookup throws, nothing is written.
            sp = context.getSharedPreferences(PREFS_NAME, 0);
        } catch (Throwable ignored) {
        }
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                // A value that fails to encrypt, including a null value, is skipped while the
                // remaining keys are still written.
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    try {
                        editor.putString(key, CipherUtil.toHex(CipherUtil.encrypt(value.getBytes(), CipherUtil.getKey())));
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    // commit writes synchronously and blocks until the file is stored; its boolean
                    // result is not checked.
                    editor.commit();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static String load(Context context, String key) {
        SharedPreferences sp = null;
        try {
            sp = context.getSharedPreferences(PREFS_NAME, 0);
        } catch (Throwable ignored) {
        }
        // A missing key and a value that fails to decode both produce the empty string.
        String value = "";
        if (sp != null) {
            value = sp.getString(key, value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    // stored values are hex strings of the encrypted bytes
                    int length = value.length() / 2;
                    byte[] bytes = new byte[length];
                    char[] chars = value.toUpperCase().toCharArray();
                    for (int i = 0; i < length; i++) {
                        int pos = i * 2;
                        // Each pair of hex characters becomes one byte, high nibble first: "3F"
                        // gives 3 << 4 | 15 = 63. An odd trailing character is dropped by the
                        // halving of the length above.
                        bytes[i] = (byte) (((byte) ("0123456789ABCDEF".indexOf(chars[pos + 1]) | (((byte) "0123456789ABCDEF".indexOf(chars[pos])) << 4))) & 255);
                    }
                    // Decryption uses the same key source as save; any decryption or UTF-8
                    // decoding error makes the method return "".
                    value = new String(CipherUtil.decrypt(bytes, CipherUtil.getKey()), "UTF-8");
                } catch (Throwable e) {
                    return "";
                }
            }
        }
        return value;
    }

    public final long loadLong(Context context, String key) {
        String value = load(context, key);
        long result = 0;
        try {
            // An empty or non-numeric value falls back to 0.
            result = Long.valueOf(value).longValue();
        } catch (Throwable ignored) {
        }
        return result;
    }

    public Cassiopeia loadRecord(Context context) {
        try {
            String token = load(context, "101");
            // An empty or undecodable token at key 101 produces a code-1 record without reading
            // the other keys.
            if (TextUtils.isEmpty(token)) {
                return Cassiopeia.ofCode(1);
            }
            long time = 0;
            try {
                // The time at key 102 stays 0 when it is absent or not a number.
                time = Long.valueOf(load(context, "102")).longValue();
            } catch (Throwable ignored) {
            }
            String value104 = load(context, "104");
            String value105 = load(context, "105");
            String value106 = load(context, "106");
            String value110 = load(context, "110");
            String extra = load(context, "111");
            Cassiopeia.DeviceRecordBuilder deviceRecordBuilder = new Cassiopeia.DeviceRecordBuilder(0);
            deviceRecordBuilder.time = time;
            deviceRecordBuilder.token = token;
            deviceRecordBuilder.value104 = value104;
            deviceRecordBuilder.value105 = value105;
            deviceRecordBuilder.value106 = value106;
            deviceRecordBuilder.value110 = value110;
            deviceRecordBuilder.extra = new Equuleus(extra);
            return new Cassiopeia(deviceRecordBuilder);
        } catch (Throwable e) {
            return Cassiopeia.ofCode(1);
        }
    }

    public TimestampList<Long> loadTimestamps(Context context, int capacity) {
        System.currentTimeMillis();
        TimestampList<Long> timestampList = new TimestampList<>(capacity);
        // Key 402 holds timestamps joined by underscores; "100_200" yields 100 and 200, while
        // empty or non-numeric parts, including the single part of an empty string, are skipped.
        for (String part : load(context, "402").split("_")) {
            try {
                Long l = Long.valueOf(Long.valueOf(part).longValue());
                timestampList.add(l);
            } catch (NumberFormatException unused) {
            }
        }
        return timestampList;
    }

    public void saveTime401(Context context, long time) {
        save(context, "401", "" + (time >= Long.MAX_VALUE ? Long.MAX_VALUE : time), true);
    }

    /**
     * Without a now flag the write is always posted to the handler.
     */
    public final void save(Context context, String key, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        save(context, hashMap, false);
    }

    public final void save(Context context, String key, String value, boolean now) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        save(context, hashMap, now);
    }

    /**
     * With now true the write happens on the calling thread; otherwise it runs later on the
     * handler's thread, so a load right after may still see the old value.
     */
    public final void save(final Context context, final Map<String, String> map, boolean now) {
        if (now) {
            save(context, map);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    Eridanus.save(context, map);
                }
            });
        }
    }

    public void saveTime902(Context context, long time) {
        HashMap hashMap = new HashMap();
        hashMap.put("902", "" + time);
        // Calls the static save directly, so key 902 is written on the calling thread.
        save(context, hashMap);
    }

    public void saveTime503(Context context, long time) {
        save(context, "503", "" + time, true);
    }
}
