package cfca.sadk.util;

/**
 * Stand-in for CFCA SADK's Base64 utility, over BouncyCastle's decoder (which skips white space).
 */
public final class Base64 {

    public static byte[] decode(String text) {
        return org.bouncycastle.util.encoders.Base64.decode(text);
    }
}
