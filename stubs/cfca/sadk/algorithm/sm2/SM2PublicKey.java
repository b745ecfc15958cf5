package cfca.sadk.algorithm.sm2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

/**
 * Stand-in for CFCA SADK's SM2PublicKey, over BouncyCastle: a point on the SM2 curve
 * (sm2p256v1).
 */
public class SM2PublicKey {
    /** The SM2 curve, shared by the public and private keys. */
    public static final ECDomainParameters DOMAIN;

    static {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        DOMAIN = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
    }

    public final ECPublicKeyParameters params;

    /**
     * @param encoded the point, uncompressed (04 || X || Y) or compressed
     */
    public SM2PublicKey(byte[] encoded) {
        this.params = new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(encoded), DOMAIN);
    }
}
