/*
 * Implements the CryptoBase byte hooks with the provider's default DESede transformation, and adds
 * static helpers. encryptWithKey and decryptWithKey create a fresh instance and go through
 * CryptoBase's string and Base64 handling. md5 returns a Base64 MD5 digest. Every failure is
 * printed and returned as null.
 */
package com.priravan.sdk.payments.update;

import com.priravan.sdk.payments.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDes extends CryptoBase {
	
	/**
	 * Hashes the UTF-8 bytes and returns the Base64 form of the 16-byte digest. Static
	 * synchronized methods here all share the class lock.
	 */
	public static final synchronized String md5(String srcString) {
        
		try
		{
			byte[] input = srcString.getBytes("UTF-8");
			MessageDigest md = MessageDigest.getInstance("MD5");
	        md.update(input);
	        byte[] digest = md.digest();
	        
	        if (digest != null)
	        	return Base64.encode(digest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        return null;
    }

	/**
	 * Arguments are text then key, the reverse of CryptoBase.decrypt's key-then-text order.
	 */
	public static final synchronized String decryptWithKey(String text, String key) {
		String clear = null;
		try
		{
			CryptoBase cryptor = new TripleDes();
			clear = cryptor.decrypt(key, text, "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return clear;
	}
	
	/**
	 * Returns the Base64 ciphertext produced through CryptoBase.encrypt, or null on failure.
	 */
	public static final synchronized String encryptWithKey(String text, String key)
	{
		String encrypted = null;
		try
		{
			CryptoBase cryptor = new TripleDes();
			encrypted = cryptor.encrypt(key, text, "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return encrypted;
	}
	
	@Override
	public final synchronized byte[] encryptBytes(byte[] key, byte[] plainText) {
		byte[] encryptedText = null;
		try
		{
			// The raw key bytes are used as given. If their length is not one the provider accepts
			// for DESede, init throws, the catch prints it, and null is returned.
			SecretKeySpec tdesKey = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");

			// 执行加密操作
			cipher.init(Cipher.ENCRYPT_MODE, tdesKey);

			encryptedText = cipher.doFinal(plainText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return encryptedText;
	}

	@Override
	public final synchronized byte[] decryptBytes(byte[] key, byte[] cryptText) {
		byte[] plainText = null;
		try
		{
			SecretKeySpec tdesKey = new SecretKeySpec(key, "DESede");

			Cipher cipher = Cipher.getInstance("DESede");
			// 执行解密操作
			cipher.init(Cipher.DECRYPT_MODE, tdesKey);
			
			// A wrong key or corrupted input makes doFinal throw, which yields null here.
			plainText = cipher.doFinal(cryptText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return plainText;
	}
}
