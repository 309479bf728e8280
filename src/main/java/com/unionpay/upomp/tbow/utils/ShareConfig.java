/*
 * Holds shared static values: key-name strings for download state, MD5, user name, mobile number
 * and plugin serial number, an int flag, and logging entry points that accept messages.
 */
package com.unionpay.upomp.tbow.utils;

public class ShareConfig {

  //是否已下载
  public static String downloadedKey = "SHARE_CONFIG_DONWLOADED";
  public static String md5Key = "SHARE_CONFIG_MD5";

  public static String userNameKey = "SHARE_USER_NAME";
  public static String userMobileKey = "SHARE_USER_MOBILE";

  public static String pluginSerialNoKey = "SHARE_PLUGINSERIALNO";

  public static int flag = 0;

  // logging is disabled: the methods below do nothing
  public static final void log(String message) {
  }

  public static final void logInfo(String TAG, String msg) {
  }

  public static final void logError(String TAG, String msg) {
  }

  public static final void logDebug(String TAG, String msg) {
  }

  public static final void logVerbose(String TAG, String msg) {
  }

}
