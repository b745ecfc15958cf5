/*
 * Loads one RSA key pair when the class loads, from Base64 strings returned by NativeUtils.a and
 * NativeUtils.b, parsed as PKCS#8 private and X.509 public keys. A failure is printed and leaves
 * that key null, so later calls that use it throw. sign works with the private key, and encrypt
 * uses the public key in chunks; each method's boolean flag chooses Base64 output or raw bytes.
 */
package com.torvovio.mixin.crypto;

import android.util.Base64;

import com.torvovio.utils.NativeUtils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
	public static PrivateKey privateKey = null;
	public static PublicKey publicKey = null;

	static {
		// Both parses share one try, so if the private key fails to parse, the public key is never
		// parsed; parsePrivateKey throws a plain Exception, which the outer catch handles.
		try {
			String stringPrivate = NativeUtils.a();
			String stringPublic = NativeUtils.b();
			try {
				if (stringPrivate != null) {
					privateKey = parsePrivateKey(stringPrivate);
				}
				if (stringPublic != null) {
					publicKey = parsePublicKey(stringPublic);
				}
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null privateKey makes initSign throw, and the exception is passed to the caller; with the
	 * flag true the signature bytes are returned Base64-encoded.
	 */
	public static byte[] sign(byte[] srcBytes, boolean unsafe) throws Exception {
		try {
			Signature signature = Signature.getInstance("");
			signature.initSign(privateKey);
			signature.update(srcBytes);
			return unsafe ? Base64.encode(signature.sign(), Base64.NO_WRAP) : signature.sign();
		} catch (Exception e) {
			throw e;
		}
	}

	public static byte[] encrypt(byte[] plainBytes, boolean unsafe) throws Exception {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// These sizes fit a 2048-bit key: PKCS#1 padding allows at most 245 input bytes, and
			// each block yields 256 output bytes. For example, 500 bytes gives 3 chunks (245, 245,
			// 10) and an initial buffer of 768 bytes.
			int rsaBlockSize = plainBytes.length / 245 + (plainBytes.length % 245 == 0 ? 0 : 1);
			ByteArrayOutputStream out = new ByteArrayOutputStream(rsaBlockSize * 256);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			int offSet;
			for (offSet = 0; offSet < plainBytes.length; offSet += 245) {
				int inputLen = plainBytes.length - offSet;
				if (inputLen > 245) {
					inputLen = 245;
				}

				// Each doFinal encrypts one chunk on its own, and the chunk outputs are joined, so
				// decryption has to split the result into 256-byte pieces.
				out.write(cipher.doFinal(plainBytes, offSet, inputLen));
			}

			return unsafe ? Base64.encode(out.toByteArray(), Base64.NO_WRAP) : out.toByteArray();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * A NullPointerException, such as one from a null string, becomes an Exception with its own
	 * message; a malformed Base64 string throws IllegalArgumentException, which passes through
	 * unchanged.
	 */
	public static RSAPrivateKey parsePrivateKey(String privateKeyString) throws Exception {
		try {
			try {
				byte[] privateKeyBytes = Base64.decode(privateKeyString, Base64.NO_WRAP);
				PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				return (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
			} catch (NoSuchAlgorithmException e) {
				throw new Exception("");
			} catch (InvalidKeySpecException e) {
				throw new Exception("");
			} catch (NullPointerException nullPointer) {
				throw new Exception("\u79c1\u94a5\u6570\u636e\u4e3a\u7a7a");
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Works like parsePrivateKey, but decodes an X.509 SubjectPublicKeyInfo encoding.
	 */
	public static RSAPublicKey parsePublicKey(String publicKeyString) throws Exception {
		try {
			try {
				byte[] buffer = Base64.decode(publicKeyString, Base64.NO_WRAP);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
				return (RSAPublicKey) keyFactory.generatePublic(keySpec);
			} catch (NoSuchAlgorithmException e) {
				throw new Exception("");
			} catch (InvalidKeySpecException e) {
				throw new Exception("");
			} catch (NullPointerException nullPointer) {
				throw new Exception("\u516c\u94a5\u6570\u636e\u4e3a\u7a7a");
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
