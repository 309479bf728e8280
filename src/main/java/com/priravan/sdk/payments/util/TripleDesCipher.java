/*
 * Triple DES implementation of CipherBase plus static string helpers; encrypt and decrypt build a
 * fresh instance and pass UTF-8 text through encryptString and decryptString, which carry the
 * cipher bytes as Base64.
 */
package com.priravan.sdk.payments.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDesCipher extends CipherBase {

	/** 默认密钥: 宿主用它加密 callBackInfo */
	private static final String DEFAULT_KEY = "priravan.callBackInfo.k1";

	@Override
	public final byte[] encryptBytes(byte[] key, byte[] data) {
		byte[] ciphertext = null;
		try {
			final SecretKeySpec skeySpec = new SecretKeySpec(key, "DESede");
			// Only the algorithm is named, so the provider's default mode and padding apply, and
			// decryptBytes must resolve the same defaults to read this output; any failure returns
			// null.
			final Cipher ecipher = Cipher.getInstance("DESede");
			ecipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			ciphertext = ecipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ciphertext;
	}

	@Override
	public final byte[] decryptBytes(byte[] key, byte[] data) {
		byte[] recovereddata = null;
		try {
			final SecretKeySpec skeySpec = new SecretKeySpec(key, "DESede");
			final Cipher dcipher = Cipher.getInstance("DESede");
			dcipher.init(Cipher.DECRYPT_MODE, skeySpec);

			recovereddata = dcipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recovereddata;
	}

	/**
	 * Returns the Base64 form of the MD5 digest of the text's UTF-8 bytes, or null if that fails.
	 */
	public static final String hash(String text) {
		try {
			byte[] baby = text.getBytes("UTF-8");
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(baby);
			baby = md.digest();
			if (baby != null)
				return Base64.encode(baby);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes the cipher text first and the key second, the reverse of decryptString's order.
	 */
	public static final String decrypt(String cipherText, String plainKey) {

		String plainText = null;

		try {
			plainText = new TripleDesCipher().decryptString(plainKey, cipherText, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return plainText;
	}

	public static final String encrypt(String plainInput, String plainKey) {
		String encryptedString = null;
		try {
			encryptedString = new TripleDesCipher().encryptString(plainKey, plainInput, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptedString;
	}

	public static final String decryptDefault(String cipherText) {
		return decrypt(cipherText, DEFAULT_KEY);
	}
}
