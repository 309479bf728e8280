package com.unionpay.upomp.tbow.utils;

/**
 * The plugin's text table. Every entry is cipher text that the screens decrypt with BasePayActivity.textKey (3DES,
 * Base64) before showing it. The entries are hidden in this build: each is empty, so the screens show
 * empty texts where these messages go. Each array holds the indices its callers use.
 */
public class ConstantStrings {

  /** Toasts (postDecodedMessage / showMessage). */
  public static String[] messages = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "" };

  /** Input check messages and result dialogs (showResultDialog). */
  public static String[] strings = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "" };

  /** Titles and labels (BasePayActivity.getLabel). */
  public static String[] tips = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "" };

  /** Status lines of the pay tabs (Pi.showStatus). */
  public static String[] cipherTexts = {
      "", "", "", "", "", "" };
}
