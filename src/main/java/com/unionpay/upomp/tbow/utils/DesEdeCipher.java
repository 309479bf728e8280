package com.unionpay.upomp.tbow.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesEdeCipher {

  /**
   * DES算法解密
   *
   * @param encoded BASE64编码的密文
   * @param key  加密需要的密钥
   * @return     解密后的数据
   * @throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
   */
  public static String decrypt(String encoded, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    //先解密BASE64
    byte[] src = Base64.decode(encoded);
    //生成密钥
    SecretKeySpec deskey = new SecretKeySpec(key.getBytes(), "DESede");
    //DES算法生成一个加密器
    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");

    // 用密钥初始化加密器，准备解密
    cipher.init(Cipher.DECRYPT_MODE, deskey);
    //解密生成明文字节数组
    byte[] rawByte = cipher.doFinal(src);
    //转为字符串
    String rawStr = new String(rawByte);
    return rawStr;
  }

  /**
   * 加密明文
   *
   * @param clear 需要加密的明文
   * @param key   加密密钥
   * @return BASE64编码的密文
   * @throws BadPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, InvalidKeyException
   */
  public static String encrypt(byte[] clear, String key)
      throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    SecretKeySpec deskey = new SecretKeySpec(key.getBytes(), "DESede");
    Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
    // 用密钥初始化加密器，准备加密
    cipher.init(Cipher.ENCRYPT_MODE, deskey);
    //加密生成密文字节数组
    byte[] cipherByte = cipher.doFinal(clear);
    //密文BASE64化
    String encoded = Base64.encode(cipherByte).replace(" ", "");
    return encoded;

  }
}
