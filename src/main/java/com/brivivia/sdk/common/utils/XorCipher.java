/*
 * Obscures strings by XOR-ing their bytes with a repeating key and hex-encoding the result through
 * MD5Util. Applying the same XOR again undoes it, which is how decrypt reverses encrypt.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.utils.MD5Util;

public class XorCipher {
    public static void xor(byte[] data) {
        if (data != null && data.length > 0) {
            int size = data.length;
            //密钥
            byte[] xorData = "XOR_KEY_PLACEHOLDER".getBytes();
            int extent = xorData.length;
            for(int i = 0; i < size; ++i) {
                // Key bytes repeat cyclically: data byte i uses key byte i modulo the key length.
                int factor = xorData[i % extent];
                data[i] ^= factor;
            }
        }
    }
    /**
     *解密
     */
    public static String decrypt(String cipher) {
        if (cipher != null) {
            byte[] data = MD5Util.hexStringToByte(cipher);
            xor(data);
            return new String(data);
        }
       return "";
    }
    /**
     *加密
     */
    public static String encrypt(String cipher) {
        String encryptString = "";
        if (cipher != null) {
            // getBytes here and new String in decrypt both use the platform default charset, so
            // both sides must share it.
            byte[] data = cipher.getBytes();
            xor(data);
            encryptString = MD5Util.toHexString(data);
        }
        return encryptString;
    }
}
