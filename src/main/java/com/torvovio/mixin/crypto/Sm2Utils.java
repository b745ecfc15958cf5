/*
 * SM2 public-key operations through SM2Toolkit, with both key strings read from NativeUtils when
 * the class loads. encrypt builds the public key from its string and returns Base64 ciphertext;
 * decrypt and sign decode the Base64 private key on every call. Toolkit PKIExceptions are wrapped
 * in a plain Exception that keeps the cause.
 */
package com.torvovio.mixin.crypto;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.cgb.toolkit.BASE64Toolkit;
import cfca.sadk.cgb.toolkit.SM2Toolkit;
import cfca.sadk.util.Base64;

import com.torvovio.utils.NativeUtils;

public class Sm2Utils {

	//SM2公钥
	public static String publicKey = NativeUtils.b();

	//SM2私钥
	public static String privateKey = NativeUtils.a();

	public static String decrypt(String body) throws Exception {
		try {
			SM2Toolkit toolkit = new SM2Toolkit();
			SM2PrivateKey sm2PrivateKey = new SM2PrivateKey(Base64.decode(privateKey));
			byte[] bs = toolkit.SM2DecryptData(sm2PrivateKey, BASE64Toolkit.decode(body));
			return new String(bs);
		} catch (PKIException e) {
			throw new Exception("", e);
		}
	}

	public static String encrypt(String body) throws Exception {

		try {
			SM2Toolkit toolkit = new SM2Toolkit();
			//生成sm2公钥
			SM2PublicKey sm2PublicKey = (SM2PublicKey) toolkit.SM2BuildPublicKey(publicKey);
			// Plaintext bytes use the platform default charset, as does new String in decrypt, so
			// both ends must agree on it.
			byte[] bs = toolkit.SM2EncryptData(sm2PublicKey, body.getBytes());

			return BASE64Toolkit.encode(bs);
		} catch (PKIException e) {
			throw new Exception("\u516c\u94a5\u52a0\u5bc6\u5f02\u5e38", e);
		}
	}

	/**
	 * Signs whatever string it is given; ExceptionReporter passes the whole parameter JSON here,
	 * not a nonce.
	 */
	public static String sign(String nonceStr) throws Exception {
		try {
			SM2Toolkit toolkit = new SM2Toolkit();
			//生成sm2私钥
			SM2PrivateKey sm2PrivateKey = new SM2PrivateKey(Base64.decode(privateKey));
			byte[] signature = toolkit.SM2Sign(sm2PrivateKey, nonceStr.getBytes());
			return BASE64Toolkit.encode(signature);
		} catch (PKIException e) {
			throw new Exception("", e);
		}
	}

}
