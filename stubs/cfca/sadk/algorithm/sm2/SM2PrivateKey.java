package cfca.sadk.algorithm.sm2;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.BigIntegers;

/**
 * Stand-in for CFCA SADK's SM2PrivateKey, over BouncyCastle: the private scalar d on the SM2 curve.
 */
public class SM2PrivateKey {
    public final ECPrivateKeyParameters params;

    /**
     * @param d the private scalar, big-endian, unsigned (32 bytes)
     */
    public SM2PrivateKey(byte[] d) {
        this.params = new ECPrivateKeyParameters(BigIntegers.fromUnsignedByteArray(d), SM2PublicKey.DOMAIN);
    }
}
