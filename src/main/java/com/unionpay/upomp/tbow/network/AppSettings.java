/*
 * Process-wide mutable settings and counters, read and written directly with no accessors or
 * synchronization.
 */
package com.unionpay.upomp.tbow.network;

public class AppSettings {
    public static String token;
    public static String appId = "";

    public static int maxCardCount = 5;
    public static int retryCount = 0;
    public static int errorCount = 0;
    public static int lastErrorCode = 0;
}
