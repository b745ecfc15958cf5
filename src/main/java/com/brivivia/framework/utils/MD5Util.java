/*
 * Computes MD5 digests and converts between byte arrays and hexadecimal text; FileUtil.fileToMD5
 * uses toHexString to print its file digests.
 */
package com.brivivia.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要与十六进制转换
 */
public class MD5Util {

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制；null 按空串计算
     */
    public static String getMd5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            return toHexString(digest.digest(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 字节数组转小写十六进制字符串
     */
    public static String toHexString(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Each byte gives two digits, high nibble first. Masking with 0xf drops the sign
            // extension, so byte -1 gives "ff".
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    /**
     * 十六进制字符串（大小写均可）转字节数组，toHexString 的逆运算
     */
    public static byte[] hexStringToByte(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Two characters make one byte and the result holds length/2 bytes, so "0aFF" gives
            // {10, -1}.
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
