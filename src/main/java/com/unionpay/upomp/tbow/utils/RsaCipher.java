/*
 * Encrypts data with RSA PKCS#1 v1.5 under one of two public keys whose Base64 X.509 text is set
 * through the static setters. Each key is parsed on first use by parsePublicKey and then cached.
 * The setter must therefore run before the first encryption, and a later setter call does not
 * replace a key already parsed. Both encrypt methods return the ciphertext as Base64 with the
 * spaces from encode removed.
 */
package com.unionpay.upomp.tbow.utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaCipher {

  private static String publicKeyData;

  private static String serverKeyData;

  private static PublicKey publicKey = null;

  private static PrivateKey privateKey = null;

  private static PublicKey serverKey = null;

  private static void initPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
    ShareConfig.logVerbose("KEY_PUB_UPay", publicKeyData);
    publicKey = parsePublicKey(publicKeyData);
  }

  public static void setPublicKeyData(String data) {
    publicKeyData = data;
  }

  public static void setServerKeyData(String data) {
    serverKeyData = data;
  }

  public static String encryptWithPublicKey(String data) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] pdata;
    if (publicKey == null)
      initPublicKey();

    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    // Uses the platform default charset. With PKCS#1 v1.5 padding the input may be at most the key
    // size in bytes minus 11, for example 117 bytes for a 1024-bit key, or doFinal throws
    // IllegalBlockSizeException.
    pdata = data.getBytes();
    //将公钥添加到Cipher中
    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
    String encoded = null;
    //加密
    byte[] cipherByte = cipher.doFinal(pdata);
    encoded = Base64.encode(cipherByte).replace(" ", "");
    return encoded;
  }

  public static String encryptWithServerKey(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    if (serverKey == null)
      serverKey = parsePublicKey(serverKeyData);

    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, serverKey);
    byte[] cipherByte = cipher.doFinal(data);
    String encoded = Base64.encode(cipherByte).replace(" ", "");
    return encoded;
  }

  public static PublicKey parsePublicKey(String data) throws NoSuchAlgorithmException, InvalidKeySpecException {
    // Base64.decode rejects spaces inside a four-character group, so any spaces or line breaks in
    // the key text must fall between groups.
    byte[] content = Base64.decode(data);

    //生成公钥
    X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(content);

    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    //通过 RSA 算法取出publicKey
    return keyFactory.generatePublic(bobPubKeySpec);
  }
}
