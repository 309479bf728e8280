/*
 * Holds a DES key derived from a string and decrypts hex-encoded ciphertext with it. If key setup
 * in the constructor fails, key stays null and every later decryptHex call returns null.
 */
package com.priravan.sdk.payments.update;


import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
	
	private SecretKey key;
	private AlgorithmParameterSpec ivSpec = null;
	
	public DesCipher(String str)
	{
		try
		{
			DESKeySpec dks = new DESKeySpec(buildKey(str));
			// 实例化密匙工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 生成秘密密匙
			key = keyFactory.generateSecret(dks);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static byte[] buildKey(String str)
	{
		// Right-aligns the last 8 bytes of the string into the key. "abc" gives five zero bytes
		// followed by a, b, c, while "0123456789" keeps only "23456789".
		byte[] key = new byte[8];
		byte[] input = str.getBytes();
		for (int i = 7, j = input.length - 1; i >= 0 && j >= 0; i--, j--)
		{
			key[i] = input[j];
		}
		return key;
	}
	
	public final String decryptHex(String input)
	{
		String result = null;
		try
		{
			// Plain "DES" uses the provider's default mode and padding.
			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, key);

			/** 十六进制字符串转字节 */
			int len = input.length() / 2;
			// Each pair of hex digits becomes one byte, so "0aff" gives 0x0a and 0xff. An odd
			// trailing digit is ignored because len rounds down.
			byte[] cdata = new byte[len];
			for (int i = 0; i < cdata.length; i++)
			{
				cdata[i] = (byte) Integer.parseInt(input.substring(i * 2, i * 2 + 2), 16);
			}
			byte[] cipherByte = cipher.doFinal(cdata);
			// Decoded with the platform default charset.
			result = new String(cipherByte);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
