/*
 * SM4 encryption with Base64 text, where a single nonce string serves as both key and IV for
 * SM4Init; a shared SecureRandom backs generateNonce.
 */
package com.torvovio.mixin.crypto;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.cgb.toolkit.BASE64Toolkit;
import cfca.sadk.cgb.toolkit.SM4Toolkit;

import java.security.SecureRandom;
import java.util.Random;

public class Sm4Utils {
    public static final Random random = new SecureRandom();

    public static String generateNonce() {
        return String.format("", random.nextLong());
    }

    public static String decrypt(String nonce, String body) throws Exception {
        try {
            SM4Toolkit toolkit = new SM4Toolkit();
            // SM4 uses 16-byte keys and blocks, so the nonce's bytes must be 16 long; each call
            // builds a new toolkit, so no cipher state carries over between calls.
            toolkit.SM4Init(nonce.getBytes(), nonce.getBytes());

            byte[] bs = toolkit.SM4DecryptData(BASE64Toolkit.decode(body));

            return new String(bs);
        } catch (PKIException e) {
            throw new Exception("", e);
        }
    }

    public static String encrypt(String nonce, String body) throws Exception {
        try {
            SM4Toolkit toolkit = new SM4Toolkit();
            // Uses the same key and IV as decrypt, so a body encrypted here decrypts only with the
            // identical nonce string.
            toolkit.SM4Init(nonce.getBytes(), nonce.getBytes());

            byte[] bs = toolkit.SM4EncryptData(body.getBytes());

            return BASE64Toolkit.encode(bs);
        } catch (PKIException e) {
            throw new Exception("", e);
        }
    }

}
