/*
 * Checks Sm2Utils against a fresh SM2 key pair made with BouncyCastle: text encrypted for the
 * public key must decrypt back, and a signature must verify with BouncyCastle's own SM2 verifier.
 */
package com.torvovio.mixin.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import java.security.SecureRandom;

public class Sm2UtilsTest {

    @Test
    public void encryptsForThePublicKeyAndDecryptsWithThePrivateKeyAndSigns() throws Exception {
        // A new key pair on the sm2p256v1 curve each run, so the test depends on no stored keys.
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        ECPublicKeyParameters pub = (ECPublicKeyParameters) pair.getPublic();
        // The test hands Sm2Utils its keys through static fields, as Base64: the public key is the
        // uncompressed point (04 || X || Y, 65 bytes). These fields stay set for any later code in
        // the same JVM.
        Sm2Utils.publicKey = Base64.toBase64String(pub.getQ().getEncoded(false));
        // asUnsignedByteArray pads on the left to 32 bytes, so a scalar whose top byte is zero
        // still yields a full 32-byte key.
        Sm2Utils.privateKey = Base64.toBase64String(
                BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD()));

        String cipherText = Sm2Utils.encrypt("nonce-0123456789");

        assertNotEquals("nonce-0123456789", cipherText);
        assertEquals("nonce-0123456789", Sm2Utils.decrypt(cipherText));

        // sign returns Base64; the verifier uses SM2Signer's default user id and encoding, so the
        // signature must be in that form to pass.
        byte[] signature = Base64.decode(Sm2Utils.sign("{\"orderNo\":\"A1\"}"));
        SM2Signer verifier = new SM2Signer();
        verifier.init(false, pub);
        // The JSON is plain ASCII, so getBytes gives the same bytes under any ASCII-compatible
        // default charset.
        byte[] signed = "{\"orderNo\":\"A1\"}".getBytes();
        verifier.update(signed, 0, signed.length);
        assertTrue(verifier.verifySignature(signature));
    }
}
