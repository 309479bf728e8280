/*
 * Turns a byte-level cipher into string methods: subclasses supply encryptBytes and decryptBytes,
 * and encryptString and decryptString wrap them with charset conversion and Base64 encoding of the
 * cipher bytes.
 */
package com.priravan.sdk.payments.util;

public abstract class CipherBase {
	
	public final String encryptString(String plainKey, String plainInput, String charsetName)
	{	
		String result = null;
		try
		{
			// The key uses the platform default charset while the data uses charsetName; any
			// exception leaves the result null.
			byte[] key = plainKey.getBytes();
			byte[] data = plainInput.getBytes(charsetName);
			byte[] encryptedData = encryptBytes(key, data);
		    result = Base64.encode(encryptedData);
		}
		catch (Exception e)
		{
		}
		
		return result;
	}
	
	public final String decryptString(String plainKey, String cipherText, String charsetName)
	{	
		String plainText = null;
		try
		{	   
			byte[] key = plainKey.getBytes();
		    byte[] encryptedData = Base64.decode(cipherText);
		    byte[] data = decryptBytes(key, encryptedData);
		    plainText = new String(data, charsetName);	    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return plainText;
	}

	public static final String digest(String key)
	{
		// Null and empty keys both encode an empty byte array; otherwise the key's default-charset
		// bytes are Base64-encoded without hashing.
		if("".equals(key) || key==null)
			return Base64.encode("".getBytes());
		
		return Base64.encode(key.getBytes());
	}
	
	protected abstract byte[] encryptBytes(byte[] key, byte[] data);

	protected abstract byte[] decryptBytes(byte[] key, byte[] data);
}
