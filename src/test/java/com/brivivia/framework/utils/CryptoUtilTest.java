/*
 * Checks the framework's digest and encoding helpers under Robolectric, which supplies
 * android.util.Base64. It covers MD5Util's digest and hex conversion, RSAUtil encryption with a
 * public key set at run time, and UrlEncodeUtil. RSAUtil.publicKey is static, so tearDown clears
 * it and no test inherits another's key.
 */
package com.brivivia.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign's MD5, the hex pair XorCipher stores users with, and RSAUtil with a key that is a
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    @After
    public void tearDown() {
        RSAUtil.publicKey = null;
    }

    @Test
    public void md5IsTheHexDigestAndHexRoundTrips() {
        // The MD5 of "abc", expected as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMd5("abc"));
        // Zero, 0x0f, 0x10 and the signed extremes -1, 127 and -128 would expose lost leading
        // zeros or sign extension in the round trip.
        byte[] data = {0, 15, 16, -1, 127, -128};
        assertArrayEquals(data, MD5Util.hexStringToByte(MD5Util.toHexString(data)));
    }

    @Test
    public void rsaEncryptsWithTheSetKeyForItsPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit pair for each run. Only the public half, as Base64 of its X.509
        // encoding, is given to RSAUtil.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        RSAUtil.setPublicKey(java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));

        String cipherText = RSAUtil.getRASEncrypt("密码abc123");
        // Decrypting with PKCS#1 v1.5 padding confirms the padding RSAUtil's output uses.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        // Mixed Chinese and ASCII text checks that the plaintext is encoded as UTF-8.
        assertEquals("密码abc123", new String(plain, StandardCharsets.UTF_8));

        // A logged-out caller's null token is sent as the encryption of "".
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals(0, cipher.doFinal(Base64.decode(RSAUtil.getRASEncrypt(null), Base64.DEFAULT)).length);
    }

    @Test
    public void urlEncodeKeepsTheSignAndParamsDecodable() {
        // Form encoding turns a space into "+" and a literal "+" into %2B, so the two stay
        // distinguishable after decoding.
        assertEquals("%5B%7B%22cmd%22%3A1%7D%5D+a%2Bb", UrlEncodeUtil.encode("[{\"cmd\":1}] a+b"));
        // A null input gives an empty string rather than an exception.
        assertEquals("", UrlEncodeUtil.encode(null));
    }
}
