package cfca.sadk.cgb.toolkit;

import cfca.sadk.algorithm.common.PKIException;

import org.bouncycastle.util.encoders.Base64;

/**
 * Stand-in for CFCA SADK's BASE64Toolkit, over BouncyCastle's standard Base64 (no line breaks).
 */
public final class BASE64Toolkit {

    public static byte[] decode(String text) throws PKIException {
        try {
            return Base64.decode(text);
        } catch (RuntimeException e) {
            throw new PKIException("Base64 decode failed", e);
        }
    }

    public static String encode(byte[] data) throws PKIException {
        try {
            return Base64.toBase64String(data);
        } catch (RuntimeException e) {
            throw new PKIException("Base64 encode failed", e);
        }
    }
}
