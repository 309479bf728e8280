/*
 * Computes MD5 digests of byte arrays, either as the raw 16-byte result or, in digestHex, as a
 * 32-character upper-case hex string.
 */
package com.unionpay.upomp.tbow.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

  public static byte[] digest(byte[] s) {
    // Stays null and is returned as null if getting or running the digest throws; the exception is
    // only printed.
    byte[] resultBytes = null;
    try {
      MessageDigest sha = MessageDigest.getInstance("MD5");
      resultBytes = sha.digest(s);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBytes;
  }

  /**
   * Returns the digest as upper-case hex.
   */
  public static String digestHex(byte[] s) {
    MessageDigest sha = null;
    try {
      sha = MessageDigest.getInstance("MD5");
      sha.reset();
      //提供要计算的byte[]
      sha.update(s);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    byte[] resultBytes = sha.digest();

    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < resultBytes.length; i++) {
      // toHexString drops leading zeros, so a byte such as 0x0A gives "a" and gets a "0" prefix.
      // This way each byte yields exactly two digits.
      String one = Integer.toHexString((resultBytes[i] & 0xff));
      if (one.length() == 1)
        hex.append("0").append(Integer.toHexString(resultBytes[i] & 0xff));
      else
        hex.append(Integer.toHexString(resultBytes[i] & 0xff));
    }
    return hex.toString().toUpperCase();
  }

}
