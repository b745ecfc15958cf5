/*
 * Static helpers that describe the host device and app and resolve the app's distribution channel
 * id. getApkChannelId tries a fixed chain of channel readers: the Hume SDK, ChannelUtil,
 * TurboHelper, ChannelReader2, a META-INF entry and a raw resource. It caches the first non-zero
 * result in the shared static apkChannelId, which setApkChannelId can also overwrite. The emulator
 * heuristics combine Build properties, the Bluetooth adapter name, whether a light sensor exists
 * and the vendor strings in /proc/cpuinfo. The other helpers cover device and persisted UUID
 * identifiers, screen and OS details, fen/yuan amount formatting, package lookups gated on privacy
 * consent, and replacing the BTGO brand text with channel-config names; many of them read the app
 * context from SdkContext.
 */
package com.brivivia.sdk.common.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.utils.chlreader.ChannelReader2;
import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceChannelUtils {
    /**
     * Channel id cache shared by getApkChannelId and setApkChannelId; 0 means unresolved, and only
     * a positive value skips the reader chain. It is a plain static field with no locking, so
     * concurrent first calls can each run the chain.
     */
    public static long apkChannelId;

    /**
     * Returns true as soon as any Build field matches an emulator marker, e.g. a FINGERPRINT
     * starting with "generic" or containing "test-keys" (checked in lowercase), or BRAND and
     * DEVICE both starting with "generic". An exception while reading the fields returns false.
     */
    public static boolean isEmulator() {
        try {
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing default adapter counts as an empty name, so devices without Bluetooth look
     * suspicious; an exception, such as reading the name being denied, returns false instead.
     */
    public static boolean isBluetoothNameEmpty() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return true;
            } else {
                return TextUtils.isEmpty(bluetoothAdapter.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs cat on /proc/cpuinfo in a child process and joins every output line with no separator,
     * lowercased, so callers can do substring checks. Any failure while starting or reading
     * returns the empty string, never null.
     */
    public static String readCpuInfo() {
        String cpuInfo = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine;
            BufferedReader responseReader =
                    new BufferedReader(
                            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            cpuInfo = sb.toString().toLowerCase();
        } catch (Exception ignored) {
        }
        return cpuInfo;
    }

    /**
     * The checks short-circuit in order, so the cpuinfo process only starts when the three cheaper
     * checks are all false. A single positive check is enough: a device with no light sensor
     * returns true even if everything else looks real.
     */
    public static boolean isSuspectedEmulator(Context context) {
        return isBluetoothNameEmpty()
                || lacksLightSensor(context)
                || isEmulator()
                || isIntelOrAmdCpu();
    }

    /** 获取渠道 */
    public static long getApkChannelId() {
        // Each reader below runs only while the id is still 0, and a reader whose text is empty or
        // non-numeric returns 0 and hands over to the next, so the first non-zero source wins. A
        // negative value set through setApkChannelId fails this check and every == 0 check, so it
        // comes back unchanged.
        if (apkChannelId > 0) {
            return apkChannelId;
        }
        //读取方式一：头条
        if (apkChannelId == 0) {
            //尝试用头条读取
            apkChannelId = getChannelFromHume();
            LogUtil.d("sdkstatis", "==尝试用 头条 读取 sApkChannelId =" + apkChannelId);
        }
        //读取方式二：广点通
        if (apkChannelId == 0) {
            //尝试用广点通读取
            apkChannelId = getChannelFromAdvertiser();
            LogUtil.d("sdkstatis", "==尝试用 广点通 读取 sApkChannelId =" + apkChannelId);
        }
        //读取方式三：快手
        if (apkChannelId == 0) {
            //尝试用快手读取
            apkChannelId = getChannelFromTurbo();
            LogUtil.d("sdkstatis", "==尝试用 快手 读取 sApkChannelId =" + apkChannelId);
        }
        //读取方式四：签名
        if (apkChannelId == 0) {
            //尝试用签名读取
            apkChannelId = getChannelFromSignature();
            LogUtil.d("sdkstatis", "==尝试用 签名 读取 sApkChannelId =" + apkChannelId);
        }

        //读取方式五：MetaInfo
        if (apkChannelId == 0) {
            //尝试用 MetaInfo 读取
            apkChannelId = getChannelFromMetaInfo();
            LogUtil.d("sdkstatis", "==尝试用 MetaInfo 读取 sApkChannelId =" + apkChannelId);
        }

        //读取方式六：Raw
        if (apkChannelId == 0) {
            //尝试用 Raw 读取
            apkChannelId = getChannelFromRawResource();
            LogUtil.d("sdkstatis", "==尝试用 Raw 读取 sApkChannelId =" + apkChannelId);
        }
        //最终结果
        LogUtil.d("sdkstatis", "==最终结果：sApkChannelId =" + apkChannelId);

        // The raw-resource reader returns 10000 unless its file holds exactly one numeric line, so
        // the result here is non-zero unless that line reads 0; a 0 result leaves the field unset
        // and the chain runs again on the next call.
        return apkChannelId;
    }

    /**
     * 从APK的META-INF中读取渠道号
     */
    public static long readChannelFromApk(String apkPath) {
        // Takes the first entry whose name contains META-INF/btgo_channel_ and parses the rest of
        // the name, e.g. META-INF/btgo_channel_123 gives 123. It returns 0 when nothing matches,
        // when the file can't be opened, or when the suffix isn't a number, because the
        // NumberFormatException lands in the catch.
        ZipFile zipfile = null;
        long channelName = 0;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("META-INF/btgo_channel_")) {
                    channelName = Long.parseLong(entryName.replace("META-INF/btgo_channel_", ""));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the zip handle on the break path and after exceptions
            // alike.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return channelName;
    }

    /**
     * Returns a boxed Boolean that is true when no default light sensor is reported. If getting
     * the service or the sensor throws, for example with a null context, it returns false, so a
     * failed check never marks the device as suspicious.
     */
    public static Boolean lacksLightSensor(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            return defaultSensor == null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getBrandTypeFromApk() {
        // The string resource is the default, and only an APK entry named
        // META-INF/brand_type_<value> overrides it; the text after the prefix is returned as-is,
        // e.g. META-INF/brand_type_abc gives abc.
        String brandType = SdkContext.getAppContext().getString(ResourceLookup.StringRes.ppxBrandType);
        String apkPath = SdkContext.getAppContext().getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("META-INF/brand_type_")) {
                    brandType = entryName.replace("META-INF/brand_type_", "");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return brandType;
    }

    /**
     * Converts the ChannelReader2 text to a long; empty or non-numeric text gives 0, which makes
     * getApkChannelId move on to the next reader.
     */
    public static long getChannelFromSignature() {
        String signatureChannel = ChannelReader2.readChannel(SdkContext.getAppContext());
        if (!TextUtils.isEmpty(signatureChannel)) {
            try {
                return Long.parseLong(signatureChannel);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same conversion for ChannelUtil.getChannelFromApk: 0 on empty or non-numeric text.
     */
    public static long getChannelFromAdvertiser() {
        String getChannelFromAdvertiserStr = ChannelUtil.getChannelFromApk(SdkContext.getAppContext());
        if (!TextUtils.isEmpty(getChannelFromAdvertiserStr)) {
            try {
                return Long.parseLong(getChannelFromAdvertiserStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same conversion for the TurboHelper channel text, again with 0 as the "not found" result.
     */
    public static long getChannelFromTurbo() {
        String turboChannelStr = TurboHelper.getChannel(SdkContext.getAppContext());
        if (!TextUtils.isEmpty(turboChannelStr)) {
            try {
                return Long.parseLong(turboChannelStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Reads the META-INF marker from the installed APK file at sourceDir.
     */
    public static long getChannelFromMetaInfo() {
        return readChannelFromApk(SdkContext.getAppContext().getApplicationInfo().sourceDir);
    }

    public static long getChannelFromRawResource() {
        InputStream ins = null;
        BufferedReader br = null;
        // 10000 is returned whenever the raw resource is absent or unreadable, does not hold
        // exactly one non-empty line, or that line is not a number.
        long channelId = 10000;
        try {
            // getResourceId returns 0 when btgo_channel is not packaged, and openRawResource then
            // throws Resources.NotFoundException, which the catch below absorbs.
            ins =
                    SdkContext.getAppContext()
                            .getResources()
                            .openRawResource(
                                    getResourceId(
                                            "btgo_channel",
                                            "raw",
                                            SdkContext.getAppContext()));
            br = new BufferedReader(new InputStreamReader(ins));
            ArrayList<String> channels = new ArrayList<String>();
            String line;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    channels.add(line);
                }
            }

            // Blank lines are dropped before counting, so a trailing empty line is harmless, but
            // two real lines keep the 10000 fallback.
            if (channels.size() == 1) {
                channelId = Long.parseLong(channels.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the stream and its reader are closed, and any error on close is ignored so the
            // parsed value is still returned.
            try {
                if (ins != null) {
                    ins.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
            }
        }
        return channelId;
    }

    /**
     * Parses the Hume channel text; empty or non-numeric text leaves the result at 0.
     */
    public static long getChannelFromHume() {
        long channelResult = 0;
        String channelStr = getHumeChannelString();
        if (!TextUtils.isEmpty(channelStr)) {
            try {
                channelResult = Long.parseLong(channelStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return channelResult;
    }

    /** 获取系统支持的abi */
    public static String getSupportedAbis() {
        // On API 21+ this joins each non-empty SUPPORTED_ABIS entry with commas and trims the
        // trailing one, e.g. [arm64-v8a, armeabi-v7a] gives "arm64-v8a,armeabi-v7a", and an empty
        // array gives "". Older releases only expose the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            String abis = "";
            if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (!TextUtils.isEmpty(abi)) {
                        abis += abi + ",";
                    }
                }
            }
            return abis.length() > 0 ? abis.substring(0, abis.length() - 1) : abis;
        } else {
            return Build.CPU_ABI;
        }
    }

    // 获取完整的deviceId
    public static String getDeviceId() {
        Context context = SdkContext.getAppContext();
        String deviceId = "";
        try {
            // From Android 10 the id is left empty; below that it is read only when
            // READ_PHONE_STATE is granted, and without the grant "" is returned at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 安卓10及以上不读取设备号，返回空字符串
            } else {
                int result = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result and the literal text "null" are both mapped to "", so callers always get a
        // non-null string.
        if (deviceId == null || "null".equalsIgnoreCase(deviceId)) {
            return "";
        }
        return deviceId;
    }

    /**
     * Synchronized on the class, so UUID creation is serialized for callers that come through this
     * method. The result is deviceId + "-" + uuid; with an empty device id it is "-" followed by
     * the 32-character UUID.
     */
    public static synchronized String getDeviceUniqueId() {
        // 设备号后拼接 uuid
        StringBuilder unionId = new StringBuilder(getDeviceId()).append("-");
        unionId.append(getOrCreateUuid());
        return unionId.toString();
    }

    public static String getModelName() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // Removes every character other than letters, digits, underscore, space and dot, then
            // turns spaces into underscores, e.g. "Model X (2)" becomes "Model_X_2".
            return model.replaceAll("[^A-Za-z_0-9 .]", "").replaceAll(" ", "_");
        } else {
            return "";
        }
    }

    public static String getScreenResolution() {
        WindowManager wm = (WindowManager) SdkContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system decoration areas such as the navigation bar, unlike the
        // getMetrics call in getScreenSizePixels, so the two sizes can differ on the same device.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** 获取屏幕尺寸（单位：像素px，宽、高） */
    public static int[] getScreenSizePixels() {
        WindowManager wm = (WindowManager) SdkContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Index 0 holds the width and index 1 the height, which is the order getScreenSizeString
        // relies on.
        int[] result = new int[2];
        result[0] = metrics.widthPixels;
        result[1] = metrics.heightPixels;

        return result;
    }

    /** 获取屏幕尺寸（宽*高） */
    public static String getScreenSizeString() {
        int[] screenSize = DeviceChannelUtils.getScreenSizePixels();
        return screenSize[0] + "*" + screenSize[1];
    }

    /** 获取系统sdk版本 */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 获取系统版本 */
    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(version)) {
            // Applies the same cleanup as getModelName, e.g. "13" stays "13" and spaces become
            // underscores.
            return version.replaceAll("[^A-Za-z_0-9 .]", "").replaceAll(" ", "_");
        } else {
            return "";
        }
    }

    // 头条渠道
    public static String getHumeChannelString() {
        // Returns "" without calling HumeSDK when SdkContext has no app context yet.
        return SdkContext.getAppContext() != null ?
                HumeSDK.getChannel(SdkContext.getAppContext())
                : "";
    }

    // 头条设备号
    public static String getStatisticsToken() {
        return StatisManager.getOaidByToutiao();
    }

    /**
     * Looks for the install UUID in three places in turn: the default SharedPreferences key
     * sp_uuid, then SettingsStore, then a fresh random UUID with its dashes removed (32 hex
     * characters). Whichever place answers, the value is copied into the place that lacked it, so
     * both stores end up agreeing; commit writes synchronously before the value is returned.
     */
    public static String getOrCreateUuid() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(SdkContext.getAppContext());
        String cachedUuid = preferences.getString("sp_uuid", "");
        if (!TextUtils.isEmpty(cachedUuid)) {
            SettingsStore.getInstance().setUuid(cachedUuid);
            return cachedUuid;
        }
        cachedUuid = SettingsStore.getInstance().getUuid();
        if (!TextUtils.isEmpty(cachedUuid)) {
            preferences.edit().putString("sp_uuid", cachedUuid).commit();
            return cachedUuid;
        }
        cachedUuid = UUID.randomUUID().toString().replace("-", "");
        preferences.edit().putString("sp_uuid", cachedUuid).commit();
        SettingsStore.getInstance().setUuid(cachedUuid);
        return cachedUuid;
    }

    /**
     * Overwrites the cache: a positive value makes later getApkChannelId calls skip every reader,
     * and 0 makes the next call run them again.
     */
    public static void setApkChannelId(long channelId) {
        apkChannelId = channelId;
    }

    public static int getVersionCode() {
        PackageInfo packageInfo = getSelfPackageInfo(SdkContext.getAppContext());
        // Falls back to 1000 whenever getSelfPackageInfo returns null, which includes the user not
        // having accepted the privacy policy yet.
        return packageInfo != null ? packageInfo.versionCode : 1000;
    }

    public static String getVersionName() {
        PackageInfo packageInfo = getSelfPackageInfo(SdkContext.getAppContext());
        // Falls back to "" under the same conditions as getVersionCode.
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * 是否包含渠道配置信息
     */
    public static boolean hasChannelConfig() {
        // Channel config counts as present only when its brand name is non-empty; the coin name is
        // not checked here.
        ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        return chlConfInfo != null && !TextUtils.isEmpty(chlConfInfo.getBrandName());
    }

    /**
     * 判断cpu是否为intel或者amd
     */
    public static boolean isIntelOrAmdCpu() {
        // readCpuInfo never returns null, so unreadable cpuinfo arrives as "" and gives false. The
        // match runs on lowercased, line-joined text, so "intel" or "amd" anywhere in it counts.
        String cpuInfo = readCpuInfo();
        if (cpuInfo == null) {
            return false;
        }
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * 有渠道配置时，把文案中的平台币名称和BTGO品牌名替换为渠道配置的名称
     */
    public static String replaceBrandName(String str) {
        // Null or empty input returns "" rather than null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            if (hasChannelConfig()) {
                Context context = SdkContext.getAppContext();
                ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
                // The coin resource text is swapped first. "BTGO游戏" is replaced before plain
                // "BTGO" so the whole phrase becomes the brand name; in the other order "BTGO游戏"
                // would turn into the brand name followed by 游戏.
                str =
                        str.replace(
                                context.getString(ResourceLookup.StringRes.ppxGoCoin),
                                chlConfInfo.getCoinName())
                                .replace("BTGO游戏", chlConfInfo.getBrandName())
                                .replace("BTGO", chlConfInfo.getBrandName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 通过名称和类型获取资源id
     */
    public static int getResourceId(String resName, String resType, Context context) {
        // getIdentifier returns 0 when the app package has no resource with that name and type.
        return context.getResources().getIdentifier(resName, resType, context.getPackageName());
    }

    public static int dpToPx(float dpValue) {
        final float scale = SdkContext.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String formatFenToYuan(int fen) {
        // The division is done in float, so the string looks like "12.5" for 1250 fen or "12.0"
        // for 1200 fen.
        String gold = String.valueOf(fen / 100f);

        String[] parts = gold.split("\\.");
        if (parts != null && parts.length > 1) {
            String whole = parts[0];
            String fraction = parts[1];
            boolean isAllZero = true;

            for (int i = 0; i < fraction.length(); i++) {
                if (fraction.charAt(i) != '0') {
                    isAllZero = false;
                    break;
                }
            }

            // A fraction made only of zeros is dropped, so 1200 gives "12"; other fractions keep
            // the float text, e.g. 1205 gives "12.05".
            if (isAllZero) {
                return whole;
            }

            return gold;
        }

        return gold;
    }

    /**
     * Compares against the int versionCode; a package that isn't installed raises
     * NameNotFoundException, which returns false.
     */
    public static boolean isPackageVersionMatch(String packageName, int packageVersion) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageInfo packageInfo =
                    SdkContext.getAppContext()
                            .getPackageManager()
                            .getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageVersion == packageInfo.versionCode;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static long getAvailableDataSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Free space is available blocks times block size, multiplied as longs so large partitions
        // don't overflow int.
        long allAvailableSize = availableBlocks * blockSize;
        return allAvailableSize;
    }

    /**
     * Parses the amount by hand: the integer part times 100 plus at most two fraction digits, with
     * extra digits cut off. For example "12.345" gives 1234, "12.5" gives 1250, "12." gives 1200
     * and "7" gives 700. A missing integer part, as in ".5", fails to parse, is logged and returns
     * 0.
     */
    public static int yuanToFen(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return 0;
        }

        LogUtil.d("changYuanToFen", "yuan = " + yuan);
        int fen = 0;

        try {
            if (yuan.contains(".")) {
                int pointIndex = yuan.indexOf(".");
                int decimalLength =
                        yuan.length()
                                - pointIndex; // 小数点及其后面的字符数
                int decimalNum = 0;

                // decimalLength includes the point itself, so > 2 means two or more digits follow
                // it and > 1 means exactly one digit, which is then scaled by 10.
                if (decimalLength > 2) {
                    decimalNum =
                            Integer.valueOf(yuan.substring(pointIndex + 1, pointIndex + 3));
                } else if (decimalLength > 1) {
                    decimalNum =
                            Integer.valueOf(yuan.substring(pointIndex + 1, pointIndex + 2))
                                    * 10;
                }

                int integerNum = Integer.valueOf(yuan.substring(0, pointIndex));
                fen = integerNum * 100 + decimalNum;
            } else {
                fen = Integer.valueOf(yuan) * 100;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("changYuanToFen", "fen = " + fen);
        return fen;
    }

    /** 获取当前应用的 PackageInfo（需用户已同意隐私政策） */
    public static PackageInfo getSelfPackageInfo(Context context) {
        //判断用户是否同意隐私政策
        boolean isAgreePrivacy =
                SettingPreferences.getDefaultInstance().hasConfirmedPrivacyPolicy();
        // Without privacy consent this returns null and never calls the package manager;
        // getVersionCode and getVersionName then use their fallbacks.
        if (!isAgreePrivacy) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo;
    }

    /**
     * 有渠道配置时，把文案中的BTGO品牌名替换为渠道配置的名称
     */
    public static String replaceBrandNameWithChannel(String str) {
        // Same as replaceBrandName, but without the coin-name swap, and the longer "BTGO游戏" is
        // still replaced first.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            if (hasChannelConfig()) {
                ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
                str =
                        str.replace("BTGO游戏", chlConfInfo.getBrandName())
                                .replace("BTGO", chlConfInfo.getBrandName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Looks up this app's own ApplicationInfo and casts the returned label CharSequence to String.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Privacy consent is checked first, so without it every package reports as not installed; any
     * exception during the lookup also returns false.
     */
    public static boolean isPackageInstalled(String packageName) {
        //判断用户是否同意隐私政策
        boolean isAgreePrivacy =
                SettingPreferences.getDefaultInstance().hasConfirmedPrivacyPolicy();
        if (!isAgreePrivacy) {
            return false;
        }

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageInfo packageInfo =
                    SdkContext.getAppContext()
                            .getPackageManager()
                            .getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }

    /**
     * Loads the string resource and passes it through replaceBrandName, so the coin and brand
     * names are swapped whenever channel config exists.
     */
    public static String getBrandString(int stringId) {
        return replaceBrandName(SdkContext.getAppContext().getString(stringId));
    }
}
