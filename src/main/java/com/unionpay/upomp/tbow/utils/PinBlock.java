/*
 * Builds an 8-byte PIN block by XOR-ing a PIN field with an account-number field. pinBytes puts
 * the PIN length in byte 0 and the PIN digits two per byte, padded with F nibbles. panBytes puts
 * twelve account digits after two zero bytes. computePinBlock first pads 11- and 12-digit account
 * numbers to 13 digits, and getPinBlock adds null and empty checks and an unchecked rethrow.
 */
package com.unionpay.upomp.tbow.utils;

public class PinBlock {

  private static byte[] panBytes(char[] pan) {
    int panLength = pan.length;
    byte panBlock[] = new byte[8];
    // Starts 13 from the end, so it uses the twelve digits before the last one; for example,
    // "1234567890123456" gives 00 00 45 67 89 01 23 45.
    int index = panLength - 13;
    try {
      panBlock[0] = 0;
      panBlock[1] = 0;
      for (int i = 2; i < 8; i++) {
        String s = pan[index] + "";
        s = s + pan[index + 1];
        panBlock[i] = (byte) Integer.parseInt(s, 16);
        index += 2;
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return panBlock;
  }

  private static byte[] pinBytes(char[] pin) {
    int pinLength = pin.length;
    byte pinBlock[] = new byte[8];
    try {
      String pinLen = new Integer(pinLength).toString();
      pinBlock[0] = (byte) Integer.parseInt(pinLen, 10);

      if (pinLength % 2 == 0) {
        int index = 1;
        String strB;
        for (int i = 0; i < pinLength; i += 2) {
          strB = pin[i] + "";
          strB = strB + pin[i + 1];
          pinBlock[index] = (byte) Integer.parseInt(strB, 16);
          if (i == pinLength - 2) {
            if (index < 7) {
              int m = index + 1;
              for (int j = m; j < 8; j++) {
                pinBlock[j] = (byte) 0xFF;
              }
              break;
            }
          }

          index++;
        }
      } else {
        int index = 1;
        // Odd lengths pair all but the last digit and put that digit with an F nibble, so "12345"
        // gives 05 12 34 5F FF FF FF FF. An even "123456" gives 06 12 34 56 FF FF FF FF.
        for (int i = 0; i < pinLength - 1; i += 2) {
          String strB = pin[i] + "";
          strB = strB + pin[i + 1];
          pinBlock[index] = (byte) Integer.parseInt(strB, 16);
          if (i == pinLength - 3) {
            String strBb = pin[(pinLength - 1)] + "F";
            pinBlock[(index + 1)] = (byte) Integer.parseInt(strBb, 16);
            if (index + 1 >= 7) {
              break;
            }
            for (int j = index + 2; j < 8; j++) {
              pinBlock[j] = ((byte) 0xFF);
            }
            break;
          }

          index++;
        }
      }
    } catch (Exception e) {
      // Any parse or index failure is printed, and the partly filled block is returned.
      e.printStackTrace();
    }
    return pinBlock;
  }

  public byte[] getPinBlock(char[] pin, char[] pan) {
    byte pinBlock[] = null;

    if (pin != null && pin.length != 0) {
      if (pan != null && pan.length != 0) {
        try {
          pinBlock = computePinBlock(pin, pan);
        } catch (Exception e) {
          throw sneakyThrow(new Exception("", e));
        }
      }
    }
    return pinBlock;
  }

  public byte[] computePinBlock(char[] pin, char[] pan) {
    byte[] tPinByte = pinBytes(pin);

    // pad the account number to 13 digits with leading zeros
    if (pan.length == 11) {
      char[] segPanNum;
      segPanNum = new char[pan.length + 2];
      segPanNum[0] = '0';
      segPanNum[1] = '0';
      for (int i = 0; i < pan.length; i++) {
        segPanNum[i + 2] = pan[i];
      }
      pan = segPanNum;
    } else if (pan.length == 12) {
      char[] segPanNum = new char[pan.length + 1];
      segPanNum[0] = '0';
      for (int i = 0; i < pan.length; i++) {
        segPanNum[i + 1] = pan[i];
      }
      pan = segPanNum;
    }
    byte[] tPanByte = panBytes(pan);

    byte[] pinBlock = new byte[8];
    for (int i = 0; i < 8; i++) {
      pinBlock[i] = ((byte) (tPinByte[i] ^ tPanByte[i]));
    }
    return pinBlock;
  }

  // throws a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
