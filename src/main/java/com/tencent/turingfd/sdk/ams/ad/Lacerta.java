/*
 * Builds the table of enabled and disabled integer codes and refreshes the remote config that
 * feeds it. refresh first runs updateDeviceState, which calls report to fetch and cache a new
 * Aquila when the last fetch time in store key 501 is older than the expiry, then merges the codes
 * from a Gemini and calls applyCodes. applyCodes rebuilds codes in layers: DEFAULT_CODES, then the
 * cached config's intParams, then geminiCodes and localCodes for codes still enabled. isEnabled
 * treats a code as enabled unless it maps to 0, and getDisabledCodes lists the zero entries.
 * updateDeviceState reads config and store and report reads core; errors from unset fields are
 * swallowed and the fetch does nothing.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Lacerta {

    /**
     * Shared instance; updateDeviceState calls report on it rather than on this.
     */
    public static Lacerta instance = new Lacerta();
    /**
     * Every code here starts at 0, so only the cached config's intParams can turn it on;
     * geminiCodes and localCodes cannot override a 0.
     */
    public static Map<Integer, Integer> DEFAULT_CODES = new HashMap();
    public GalacticCore core;
    public SdkConfig config;
    /**
     * Read by isEnabled without locking and rewritten by applyCodes while holding lock.
     */
    public Map<Integer, Integer> codes = new ConcurrentHashMap();
    /**
     * Filled with putAll on each refresh, so a code once supplied keeps its last value across
     * calls.
     */
    public Map<Integer, Integer> geminiCodes = new HashMap();
    /**
     * Merged after geminiCodes, so its values win for codes that are still enabled at that point.
     */
    public Map<Integer, Integer> localCodes = new HashMap();
    public Object lock = new Object();
    public Eridanus store;

    static {
        DEFAULT_CODES.put(Integer.valueOf(2), 0);
        DEFAULT_CODES.put(Integer.valueOf(6), 0);
        DEFAULT_CODES.put(Integer.valueOf(3), 0);
        DEFAULT_CODES.put(Integer.valueOf(32), 0);
        DEFAULT_CODES.put(Integer.valueOf(17), 0);
        DEFAULT_CODES.put(Integer.valueOf(40), 0);
        DEFAULT_CODES.put(Integer.valueOf(43), 0);
        DEFAULT_CODES.put(Integer.valueOf(19), 0);
        DEFAULT_CODES.put(Integer.valueOf(36), 0);
        DEFAULT_CODES.put(Integer.valueOf(114), 0);
        DEFAULT_CODES.put(Integer.valueOf(10001), 0);
        DEFAULT_CODES.put(Integer.valueOf(45), 0);
        DEFAULT_CODES.put(Integer.valueOf(120), 0);
        DEFAULT_CODES.put(Integer.valueOf(121), 0);
        DEFAULT_CODES.put(Integer.valueOf(10002), 0);
        DEFAULT_CODES.put(Integer.valueOf(10003), 0);
        // Code 18 is added as disabled only for the three listed app ids.
        if (BuildConfig.appId == 105668 || BuildConfig.appId == 105928 || BuildConfig.appId == 108168) {
            DEFAULT_CODES.put(Integer.valueOf(18), 0);
        }
    }

    public long refresh(Context context, Gemini gemini) {
        long elapsed;
        // Synchronizing on this serializes refresh with applyCodes and report, which lock the same
        // monitor.
        synchronized (this) {
            elapsed = 0;
            try {
                long currentTimeMillis = System.currentTimeMillis();
                updateDeviceState(context);
                // elapsed covers only updateDeviceState, the config check and fetch, not the code
                // merge that follows.
                elapsed = System.currentTimeMillis() - currentTimeMillis;
                // If getCodes throws, applyCodes is skipped and the previous codes table stays in
                // place.
                this.geminiCodes.putAll(gemini.getCodes());
                applyCodes(context);
            } catch (Throwable ignored) {
            }
        }
        return elapsed;
    }

    public String getDisabledCodes() {
        HashSet hashSet = new HashSet();
        // Zero-valued codes are copied under the lock; the string is built afterwards from the
        // copy in HashSet order, comma-separated with no fixed order, for example "2,6,3".
        synchronized (this.lock) {
            for (Integer code : this.codes.keySet()) {
                if (((Integer) this.codes.get(code)).intValue() == 0) {
                    hashSet.add(code);
                }
            }
        }
        Iterator it = hashSet.iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append("" + ((Integer) it.next()).intValue());
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public void applyCodes(Context context) {
        synchronized (this) {
            synchronized (this.lock) {
                // Clearing first drops entries from an earlier call, so the table reflects only
                // the current layers.
                this.codes.clear();
                this.codes.putAll(DEFAULT_CODES);
                Hydra cache = Hydra.instance;
                cache.load(context);
                Map map = new HashMap();
                Aquila aquila = cache.config;
                // When the cached config or its intParams is null, this layer is empty.
                if (!(aquila == null || aquila.intParams == null)) {
                    map = aquila.intParams;
                }
                this.codes.putAll(map);
                for (Integer code : this.geminiCodes.keySet()) {
                    int intValue = code.intValue();
                    // isEnabled checks the table being built, so a code already 0 stays 0. With
                    // defaults 45:0 and Gemini 45:1, 45 stays 0; with intParams 45:1 and Gemini
                    // 45:0, 45 becomes 0.
                    if (isEnabled(intValue, false)) {
                        this.codes.put(Integer.valueOf(intValue), this.geminiCodes.get(Integer.valueOf(intValue)));
                    }
                }
                for (Integer code : this.localCodes.keySet()) {
                    int intValue = code.intValue();
                    // Runs after the Gemini layer, so a code Gemini just set to 0 cannot be
                    // re-enabled here.
                    if (isEnabled(intValue, false)) {
                        this.codes.put(Integer.valueOf(intValue), this.localCodes.get(Integer.valueOf(intValue)));
                    }
                }
                // While code 17 is not disabled, codes 40 and 43 are forced to 0 regardless of the
                // earlier layers.
                if (isEnabled(17, false)) {
                    this.codes.put(Integer.valueOf(40), 0);
                    this.codes.put(Integer.valueOf(43), 0);
                }
            }
        }
    }

    public boolean isEnabled(int code, boolean z) {
        // Unknown codes, null values and values that fail the Integer cast all count as enabled;
        // only an Integer 0 disables.
        boolean enabled = true;
        if (this.codes.containsKey(Integer.valueOf(code))) {
            Object obj = this.codes.get(Integer.valueOf(code));
            if (obj != null) {
                try {
                    if (((Integer) obj).intValue() == 0) {
                        enabled = false;
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return enabled;
    }

    // Fetches a new config once the cached one has expired and stores it in the cache file.
    public boolean report(Context context, int type, String appKey, long lastTime, String deviceId, String model) {
        synchronized (this) {
            Hydra cache = Hydra.instance;
            cache.load(context);
            Aquila cached = cache.config;
            long expireSeconds;
            if (cached == null || (expireSeconds = cached.expireSeconds) <= 0) {
                // Without a positive expiry in the cached config, the interval defaults to 57600
                // seconds, which is 16 hours.
                expireSeconds = 57600;
            }
            boolean z = true;
            // Math.abs makes a lastTime in the future count as elapsed too; with the default, a
            // fetch happens once now and lastTime differ by more than 57,600,000 ms, and a
            // lastTime of 0 always qualifies.
            if (Math.abs(System.currentTimeMillis() - lastTime) > expireSeconds * 1000) {
                byte[] requestData = new byte[0];
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("1", "" + BuildConfig.appId);
                hashMap.put("101", appKey);
                hashMap.put("2002", Hydra.instance.getPath(context));
                hashMap.put("207", deviceId);
                hashMap.put("264", model);
                request:
                {
                    SparseArray<Object> result;
                    try {
                        // A throw or a nonzero result code leaves requestData empty, which makes
                        // report return false before crux is used.
                        result = TNative$aa.e(new SparseArray<>(), context, hashMap, type);
                    } catch (Throwable e) {
                        break request;
                    }
                    if (CipherUtil.getCode(result) == 0) {
                        requestData = CipherUtil.getBytes(result);
                    }
                }
                if (requestData.length != 0) {
                    Crux crux = ((Centaurus) this.core).crux;
                    Draco process;
                    byte[] data;
                    // crux.process runs only when crux.settings.enabled; a disabled setting or a
                    // nonzero process code continues with empty data.
                    if (crux.settings.enabled && (process = crux.process(4, requestData)).code == 0) {
                        data = process.data;
                    } else {
                        data = new byte[0];
                    }
                    Aquila aquila = null;
                    parse:
                    {
                        // For type 1 the response is decoded by TNative$aa.f, type 0 passes the
                        // data through unchanged, and any other type empties it; a throw from f
                        // skips parsing, so aquila stays null and report returns false.
                        if (type == 1) {
                            SparseArray<Object> decoded;
                            try {
                                decoded = TNative$aa.f(new SparseArray<>(), data, type);
                            } catch (Throwable e) {
                                break parse;
                            }
                            data = CipherUtil.getBytes(decoded);
                        } else if (type != 0) {
                            data = new byte[0];
                        }
                        try {
                            Ara response = new Ara();
                            response.readFrom(new TaggedReader(data));
                            int code = response.code;
                            // Negative codes leave aquila null. Code 1 stores a new Aquila, whose
                            // null intParams leads to the cache file being deleted below; other
                            // codes use response.aquila or a new Aquila.
                            if (code >= 0) {
                                if (code == 1) {
                                    aquila = new Aquila();
                                } else {
                                    aquila = response.aquila;
                                    if (aquila == null) {
                                        aquila = new Aquila();
                                    } else {
                                        Log.e("D" + BuildConfig.appId, "s:" + aquila.status + ",v:" + aquila.version);
                                        for (Integer key : aquila.intParams.keySet()) {
                                        }
                                        if (aquila.extraParams != null) {
                                            for (String key : aquila.extraParams.keySet()) {
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            aquila = null;
                        }
                    }
                    if (aquila != null) {
                        Map<Integer, Integer> intParams = aquila.intParams;
                        Hydra hydra = Hydra.instance;
                        // A config with at least one int param is written to the cache file at
                        // Hydra's path; otherwise that file is deleted.
                        if (intParams != null && intParams.size() != 0) {
                            TaggedWriter writer = new TaggedWriter(128);
                            aquila.writeTo(writer);
                            // Only the bytes up to the buffer position are copied, which is the
                            // length of the encoding.
                            byte[] encoded = new byte[writer.buffer.position()];
                            System.arraycopy(writer.buffer.array(), 0, encoded, 0, writer.buffer.position());
                            String path = hydra.getPath(context);
                            BufferedOutputStream stream = null;
                            try {
                                stream = new BufferedOutputStream(new FileOutputStream(path));
                                stream.write(encoded);
                                stream.flush();
                            } catch (Throwable ignored) {
                            }
                            // The stream is closed even when the write fails, and a failed write
                            // still leaves the result true.
                            StreamUtil.closeQuietly(stream);
                        } else {
                            try {
                                new File(hydra.getPath(context)).delete();
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            // True only when a fetch was due and the response parsed to an Aquila; the caller then
            // records the current time in key 501.
            return z;
        }
    }

    public final void updateDeviceState(Context context) {
        try {
            // A configured device info provider supplies the model; otherwise Build.MODEL is read
            // once and kept in DeviceUtil.model.
            ITuringDeviceInfoProvider iTuringDeviceInfoProvider = this.config.deviceInfoProvider;
            String model;
            if (iTuringDeviceInfoProvider != null) {
                model = iTuringDeviceInfoProvider.getModel();
            } else {
                if (DeviceUtil.model == null) {
                    DeviceUtil.model = Build.MODEL;
                }
                model = DeviceUtil.model;
            }
            Cassiopeia record = Crux.instance.getRecord(context);
            Lacerta lacerta = instance;
            int type = SdkConstants.type;
            SdkConfig sdkConfig = this.config;
            // Key 501 holds the last successful fetch time and reads as 0 when unset, so the first
            // call always fetches; a null or empty appKey is sent as "".
            if (lacerta.report(context, type, TextUtils.isEmpty(sdkConfig.appKey) ? "" : sdkConfig.appKey, this.store.loadLong(context, "501"), record.deviceId, model)) {
                // Saved with now true, so the time is written on this thread before
                // updateDeviceState returns.
                this.store.save(context, "501", "" + System.currentTimeMillis(), true);
            }
        } catch (Throwable ignored) {
        }
    }
}
