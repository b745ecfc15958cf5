package com.torvovio.utils;

/**
 * Stand-in for the torvovio pay SDK's native part (libpay-sdk-lib), which holds the SDK's keys and
 * server addresses. None of them is in the code base, so each is a setting: the system property
 * "torvovio." plus its name, and null when that is not set.
 */
public final class NativeUtils {
    /** State of the native part; 0, as no native library is loaded here. */
    public static int flag;

    /** The private key, Base64 (system property torvovio.privateKey). */
    public static String a() {
        return System.getProperty("torvovio.privateKey");
    }

    /** The server's public key, Base64 (system property torvovio.publicKey). */
    public static String b() {
        return System.getProperty("torvovio.publicKey");
    }

    /** A value by name, e.g. "PRODUCT_SERVER_EXCEPTION_URL" (system property torvovio.&lt;name&gt;). */
    public static String getContent(String key) {
        return System.getProperty("torvovio." + key);
    }
}
