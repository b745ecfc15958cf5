/*
 * Classifies the active network into one of the NetworkType strings, using the ConnectivityManager
 * and TelephonyManager from the framework context. getNetworkType turns any exception into
 * unknown, and the boolean checks build on its result.
 */
package com.brivivia.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brivivia.framework.FwManager;

/**
 * 网络工具类(需要权限：ACCESS_NETWORK_STATE)
 *
 */
public class NetWorkUtil {
    private NetWorkUtil() {
    }

    /**
     * 网络状态类型
     *
     */
    public static class NetworkType {
        public static final String NET_CMWAP = "cmwap";

        public static final String NET_CMNET = "cmnet";

        public static final String NET_3G = "3G";

        public static final String NET_4G = "4G";

        public static final String UNKNOWN = "unknown";

        public static final String NET_2G = "2G";

        public static final String WIFI = "wifi";
    }

    /**
     * 当前是否有网络
     *
     * @return true-有网络，否则是false
     */
    public static boolean isNetworkAvailable() {
        // getNetworkType returns one of the fixed constants, and among them only unknown is a
        // suffix of unknown, so this is false just when no active network was found or the query
        // failed.
        return !NetworkType.UNKNOWN.endsWith(getNetworkType());
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型。wifi/2G/3G/4G/unknown。returned value belong to {@link NetworkType}
     */
    public static String getNetworkType() {
        try {
            return getNetType();
        } catch (Exception ex) {
            // Any exception thrown while querying the system services is reported as unknown.
            return NetworkType.UNKNOWN;
        }
    }

    private static String getNetType() {
        String type = null;
        Context context = FwManager.getContext();

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            type = NetworkType.UNKNOWN;
        } else {
            // Every active network that is not Wi-Fi is classified by the telephony network type,
            // whether or not it is a cellular link.
            int nType = netInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                type = NetworkType.WIFI;
            } else {
                TelephonyManager mTelephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int nSubType = mTelephonyManager.getNetworkType();
                if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                        || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                        || nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                        || nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {// 2G移动网络
                    type = NetworkType.NET_2G;
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {// 4G移动网络
                    type = NetworkType.NET_4G;
                } else {
                    // Any subtype not listed above, including an unknown one, is reported as 3G:
                    // LTE gives 4G, EDGE gives 2G, and UMTS ends up here.
                    type = NetworkType.NET_3G;
                }
            }
        }
        return type;
    }

    /**
     * cmwap算是2g网络的一种，是中国移动GPRS网络接入方式的一种，对应的接入点是cmwap
     * <p/>
     * 返回是否是2G的代理
     *
     * @return true-是
     */
    public static boolean isCmwap() {
        boolean result = false;
        String currentNetworkType = getNetworkType();
        // Only a 2G result can be cmwap, so other types return early without a second query.
        if (!NetworkType.NET_2G.equals(currentNetworkType)) {
            return false;
        }

        try {
            ConnectivityManager connectMgr = (ConnectivityManager) FwManager
                    .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectMgr == null) {
                return result;
            }

            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobNetInfo != null) {
                if (mobNetInfo.isConnected()) {
                    String extraInfo = mobNetInfo.getExtraInfo();
                    if (extraInfo == null) {
                        return result;
                    }
                    // Compared case-insensitively, so CMWAP also matches; a disconnected mobile
                    // network or null extra info gives false.
                    if (NetworkType.NET_CMWAP.equalsIgnoreCase(extraInfo)) {
                        result = true;
                    }

                }

            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * 判断是否是wifi连接
     *
     * @return true-是wifi连接；否则是false
     */
    public static boolean isWifiConnection() {
        // Among the NetworkType values only wifi is a suffix of wifi, so this is true just when
        // the active network is Wi-Fi.
        return NetworkType.WIFI.endsWith(getNetworkType());
    }
}
