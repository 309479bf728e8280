/*
 * Holds one card entry as public fields with plain getters. Every field starts non-null. It is
 * Serializable so an entry can be stored or passed as a whole.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.Serializable;

/**
 * One bound bank card from the card list reply, or one card type of the cash-card list.
 */
public class BankCardInfo implements Serializable {

  public String bankName = "";
  //"00" 借记卡, "01" 信用卡
  public String cardType = "";
  /**
   * Starts as an empty char array. getCardNumber returns this same array, so changes made to it
   * show in this entry.
   */
  public char[] cardNumber = new char[0];
  //"1" 默认卡
  public String defaultFlag = "0";
  public String mobileNumber = "";
  public String cardId = "";
  public String bankId = "";
  public String description = "";

  public String getBankName() {
    return bankName;
  }

  public String getCardType() {
    return cardType;
  }

  public char[] getCardNumber() {
    return cardNumber;
  }

  public String getMobileNumber() {
    return mobileNumber;
  }

  public String getDefaultFlag() {
    return defaultFlag;
  }

  public String getCardId() {
    return cardId;
  }

  public String getBankId() {
    return bankId;
  }

  public String getDescription() {
    return description;
  }
}
