package cfca.sadk.cgb.toolkit;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.security.SecureRandom;

/**
 * Stand-in for CFCA SADK's SM2Toolkit, doing real SM2 (GM/T 0003) with BouncyCastle: ciphertext
 * laid out C1 || C3 || C2, signatures DER-encoded (r, s) with the default user id.
 */
public class SM2Toolkit {
    private final SecureRandom random = new SecureRandom();

    /**
     * @param publicKey Base64 of the point (04 || X || Y), of X || Y alone, or of an X.509
     *                  SubjectPublicKeyInfo
     */
    public SM2PublicKey SM2BuildPublicKey(String publicKey) throws PKIException {
        try {
            byte[] encoded = BASE64Toolkit.decode(publicKey);
            if (encoded.length == 64) {
                byte[] point = new byte[65];
                point[0] = 4;
                System.arraycopy(encoded, 0, point, 1, 64);
                encoded = point;
            } else if (encoded.length > 65) {
                encoded = SubjectPublicKeyInfo.getInstance(encoded).getPublicKeyData().getBytes();
            }
            return new SM2PublicKey(encoded);
        } catch (RuntimeException e) {
            throw new PKIException("bad SM2 public key", e);
        }
    }

    public byte[] SM2EncryptData(SM2PublicKey publicKey, byte[] data) throws PKIException {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(publicKey.params, random));
            return engine.processBlock(data, 0, data.length);
        } catch (Exception e) {
            throw new PKIException("SM2 encrypt failed", e);
        }
    }

    public byte[] SM2DecryptData(SM2PrivateKey privateKey, byte[] data) throws PKIException {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, privateKey.params);
            return engine.processBlock(data, 0, data.length);
        } catch (Exception e) {
            throw new PKIException("SM2 decrypt failed", e);
        }
    }

    public byte[] SM2Sign(SM2PrivateKey privateKey, byte[] data) throws PKIException {
        try {
            SM2Signer signer = new SM2Signer();
            signer.init(true, new ParametersWithRandom(privateKey.params, random));
            signer.update(data, 0, data.length);
            return signer.generateSignature();
        } catch (Exception e) {
            throw new PKIException("SM2 sign failed", e);
        }
    }
}
