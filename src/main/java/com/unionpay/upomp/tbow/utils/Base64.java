/*
 * Converts between bytes and Base64 text. encode packs each three bytes into four ALPHABET
 * characters, pads a one- or two-byte remainder with '=', and adds a space after every 60
 * characters. decode runs the text through decodeToStream, which turns each four-character group
 * back into up to three bytes via decodeChar and writes them to an in-memory stream.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
  private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  /**
   * 'A'..'Z' give 0..25, 'a'..'z' give 26..51 and '0'..'9' give 52..61. '=' gives 0 so that a
   * padded group can still be summed, and any other character throws a RuntimeException.
   */
  private static int decodeChar(char c) {
    int value;
    if(c >= 'A' && c <= 'Z') {
      value = c - 65;
    } else if(c >= 'a' && c <= 'z') {
      value = c + 26 - 97;
    } else if(c >= '0' && c <= '9') {
      value = c + 26 + 26 - 48;
    } else {
      switch(c) {
        case '+':
          value = 62;
          break;
        case '/':
          value = 63;
          break;
        case '=':
          value = 0;
          break;
        default:
          throw new RuntimeException("unexpected code: " + c);
      }
    }

    return value;
  }

  public static String encode(byte[] data) {
    int length = data.length;
    StringBuffer buffer = new StringBuffer(data.length * 3 / 2);
    int end = length - 3;
    int groups = 0;

    int pos;
    // For empty input end is -3, so the loop is skipped, neither remainder case matches, and the
    // result is "".
    for(pos = 0; pos <= end; ) {
      int bits = (data[pos] & 255) << 16 | (data[pos + 1] & 255) << 8 | data[pos + 2] & 255;
      buffer.append(ALPHABET[bits >> 18 & 63]);
      buffer.append(ALPHABET[bits >> 12 & 63]);
      buffer.append(ALPHABET[bits >> 6 & 63]);
      buffer.append(ALPHABET[bits & 63]);
      pos += 3;
      // a space separates every 15 groups of four characters
      if(groups >= 14) {
        buffer.append(" ");
        groups = 0;
      } else {
        groups++;
      }
    }

    // Two leftover bytes, for example length 5 leaving pos at 3, give three characters and one
    // '='. One leftover byte gives two characters and "==".
    if(pos == length + 0 - 2) {
      int bits = (data[pos] & 255) << 16 | (data[pos + 1] & 255) << 8;
      buffer.append(ALPHABET[bits >> 18 & 63]);
      buffer.append(ALPHABET[bits >> 12 & 63]);
      buffer.append(ALPHABET[bits >> 6 & 63]);
      buffer.append("=");
    } else if(pos == length + 0 - 1) {
      int bits = (data[pos] & 255) << 16;
      buffer.append(ALPHABET[bits >> 18 & 63]);
      buffer.append(ALPHABET[bits >> 12 & 63]);
      buffer.append("==");
    }

    return buffer.toString();
  }

  private static void decodeToStream(String s, OutputStream out) throws IOException {
    int pos = 0;
    int length = s.length();

    while(true) {
      // skip whitespace and control characters
      for(; pos < length; ++pos) {
        // Characters at or below 32 are skipped only before a group, so spaces must fall between
        // four-character groups, which is where encode places them.
        if(s.charAt(pos) > 32) {
          break;
        }
      }

      if(pos == length) {
        return;
      }

      int bits = (decodeChar(s.charAt(pos)) << 18) + (decodeChar(s.charAt(pos + 1)) << 12) + (decodeChar(s.charAt(pos + 2)) << 6) + decodeChar(s.charAt(pos + 3));
      out.write(bits >> 16 & 255);
      // A '=' (61) in the third position means the group held one byte, and in the fourth position
      // it means two. Decoding stops there, so padding ends the input.
      if(s.charAt(pos + 2) == 61) {
        return;
      }
      out.write(bits >> 8 & 255);
      if(s.charAt(pos + 3) == 61) {
        return;
      }
      out.write(bits & 255);
      pos += 4;
    }
  }

  public static byte[] decode(String s) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    try {
      decodeToStream(s, out);
    } catch (IOException e) {
      // An IOException is rethrown as a RuntimeException with no message.
      throw new RuntimeException();
    }

    byte[] result = out.toByteArray();

    try {
      out.close();
    } catch (IOException e) {
      System.err.println("Error while decoding BASE64: " + e.toString());
    }

    return result;
  }
}
