/*
 * Serves as a template for string ciphers. encrypt and decrypt convert between strings, bytes and
 * Base64, while subclasses supply the byte-level encryptBytes and decryptBytes. Every error is
 * caught and turns into a null return.
 */
package com.priravan.sdk.payments.update;

import com.priravan.sdk.payments.util.Base64;

public abstract class CryptoBase {

    public final String encrypt(final String key, final String text, final String charset)
    {
        String encryptString = null;
        try
        {
            // The key is converted with the platform default charset, while the text uses the
            // charset the caller passes.
            byte[] cipherBytes = encryptBytes(key.getBytes(), text.getBytes(charset));
            encryptString = Base64.encode(cipherBytes);
        }
        catch (Exception e)
        {
        }
        // Null if any step threw; in that case nothing is logged.
        return encryptString;
    }

    protected abstract byte[] encryptBytes(final byte[] key, final byte[] text);

    public final String decrypt(final String decryptKey, final String encryptString, final String charset)
    {
        String result = null;
        
        try
        {
            byte[] rawKeyData = decryptKey.getBytes();
            byte[] encryptedData = Base64.decode(encryptString);
            byte[] decryptedData = decryptBytes(rawKeyData, encryptedData);
            // Null on any failure, after the stack trace is printed.
            result = new String(decryptedData, charset);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        
        return result;
    }

    protected abstract byte[] decryptBytes(final byte[] key, final byte[] encrypt);
}
