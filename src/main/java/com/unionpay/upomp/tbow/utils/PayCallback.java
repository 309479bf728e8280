/*
 * A plain holder of public fields with no logic. Screens fill it, requests read it in appendBody,
 * and some requests write reply values back into it in onValue. Passwords, PINs, card numbers and
 * CVN2 are char arrays, the rest are strings, and all start null.
 */
package com.unionpay.upomp.tbow.utils;

/**
 * The form data of one pay or user session: what the screens collect and what the requests send,
 * plus the fields a reply fills in (user info, bank name, balance).
 */
public class PayCallback {

  public String userName;
  /**
   * mobile, phoneNumber and fullPhone are all set from the login reply's mobile value.
   */
  public String mobile;
  public String phone;
  public String phoneNumber;
  public String mobileNumber;
  public String fullPhone;
  public String newPhone;
  public String smsPhone;
  /**
   * Most requests send smsCode. The type "1" payment sends note instead, and the phone change
   * sends smsPhone.
   */
  public String smsCode;
  public String verifyCode;
  public String email;
  public String welcomeText;
  public String welcomeMessage;
  public String question;
  public String answer;
  public String resetInfo;
  public String realName;
  public String cardType;
  public String cardTypeName;
  public String validDate;
  public String defaultCard;
  public String defaultCardFlag;
  public String balance;
  public String failureReason;
  public String bankName;
  public String cardId;
  public String bankId;
  public String info;
  public String note;
  //信用卡有效期(月+年)
  public String expiryDate;
  public String extraText;

  /**
   * Kept as char arrays and handed to append or appendPin as they are.
   */
  public char[] password;
  public char[] firstPassword;
  public char[] secondPassword;
  public char[] newPassword;
  public char[] confirmPassword;
  public char[] oldPassword;
  public char[] resetPassword;
  public char[] pinCode;
  public char[] pin;
  public char[] cardNumber;
  public char[] cardNumChars;
  public char[] cardPassChars;
  public char[] cvn2;
  public char[] cvn2Chars;

  public boolean success;
  public Object extraData;
}
