package com.baidu.mobads.action;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Baidu OCPC's report crypto (the Baidu action SDK is not served by any registry;
 * its own scheme and keys are not in the code base). Keyed by the app key that BaiduAction.init
 * was given: AES-GCM (random IV before the ciphertext, Base64) and an HMAC-SHA256 signature (hex).
 * Without init there is no key, and both throw.
 */
public final class CryptoUtil {

    public static String encrypt(JSONObject data) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), 0, 16, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data.toString().getBytes("UTF-8"));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key(), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] key() throws Exception {
        String appKey = AppIdentity.getInstance().appKey;
        if (appKey == null) {
            throw new IllegalStateException("BaiduAction.init was not called");
        }
        return MessageDigest.getInstance("SHA-256").digest(appKey.getBytes("UTF-8"));
    }
}
