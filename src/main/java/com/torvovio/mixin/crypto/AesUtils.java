/*
 * AES in ECB mode with PKCS5 padding, keyed directly by a string's bytes, with ciphertext carried
 * as Base64 text without line breaks; a shared SecureRandom feeds nonce generation.
 */
package com.torvovio.mixin.crypto;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {
    public static final Random random = new SecureRandom();

    public AesUtils() {
    }

    public static String generateNonce() {
        return String.format("", random.nextLong());
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE; the key bytes and the decoded text both use the platform
     * default charset, so both sides must use the same one.
     */
    public static String aesDecrypt(String encryptedText, String encryptKey) throws Exception {
        try {
            // The key string's byte length must be 16, 24 or 32, or init throws, and the exception
            // reaches the caller.
            SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding"); //"算法/模式/补码方式"
            cipher.init(2, key);
            byte[] result = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
            return new String(result);
        } catch (Exception e) {
            throw e;
        }
    }

    public static String aesEncrypt(String plainText, String encryptKey) throws Exception {
        try {
            SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
            // Mode 1 is Cipher.ENCRYPT_MODE; ECB encrypts equal 16-byte blocks to equal output,
            // and no IV is involved.
            cipher.init(1, key);
            byte[] encrypted = cipher.doFinal(plainText.getBytes());
            //此处使用BASE64做转码
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw e;
        }
    }

}
