/*
 * Keeps one RSA public key in a static field and encrypts short texts with it. setPublicKey must
 * run before getRASEncrypt, which otherwise returns an empty string.
 */
package com.brivivia.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密（RSA/ECB/PKCS1Padding）。服务器的公钥是一项设置：X.509 编码后的 Base64 文本，由
 * {@link #setPublicKey(String)} 设置。
 */
public class RSAUtil {

    /**
     * Public and mutable. A failed setPublicKey throws before assigning, so the previous key stays
     * in place.
     */
    public static PublicKey publicKey;

    /**
     * 设置服务器公钥（X.509 编码的 Base64 文本）
     */
    public static void setPublicKey(String base64Key) {
        try {
            byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (Exception e) {
            // Decoding and key-spec errors surface as IllegalArgumentException, unlike encryption
            // errors, which come back as an empty string.
            throw new IllegalArgumentException("not an X.509 RSA public key", e);
        }
    }

    /**
     * 用服务器公钥加密文本（UTF-8，null 按空串），返回无换行的 Base64 密文。未设置公钥或加密失败时返回空串。
     */
    public static String getRASEncrypt(String text) {
        if (publicKey == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding fits at most the key size in bytes minus 11 into one block, for
            // example 245 UTF-8 bytes with a 2048-bit key. Longer text fails and gives an empty
            // string.
            byte[] data = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
