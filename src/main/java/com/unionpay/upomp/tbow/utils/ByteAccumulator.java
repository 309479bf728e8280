/*
 * Collects byte data as a list of char arrays, each char carrying one byte in its low 8 bits, and
 * flattens them in append order in toByteArray.
 */
package com.unionpay.upomp.tbow.utils;

import java.util.ArrayList;

public class ByteAccumulator {
  private ArrayList chunks = new ArrayList();

  /**
   * Appends a string of single-byte characters.
   */
  public void appendString(String s) {
    byte[] sb = s.getBytes();
    char[] chunk = new char[sb.length];
    for (int i = 0; i < chunk.length; i++) {
      // Sign extension turns a negative byte such as 0x80 into char 0xFF80. toByteArray keeps only
      // the low 8 bits, so the byte comes back unchanged.
      chunk[i] = (char) sb[i];
    }
    chunks.add(chunk);
  }

  /**
   * Appends characters below U+0100.
   */
  public void appendChars(char[] data) {
    chunks.add(data);
  }

  public byte[] toByteArray() {
    int sz = chunks.size();
    int len = 0;
    for (int i = 0; i < sz; i++) {
      len += ((char[]) chunks.get(i)).length;
    }
    byte[] ret = new byte[len];
    int off = 0;
    for (int i = 0; i < sz; i++) {
      char[] chunk = (char[]) chunks.get(i);
      for (int j = 0; j < chunk.length; j++) {
        ret[off++] = (byte) chunk[j];
      }
    }
    return ret;
  }

}
