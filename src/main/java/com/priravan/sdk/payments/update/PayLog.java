/*
 * Sends Android log output under a single tag, gated by the enabled flag. While the flag is false,
 * every method returns before logging, so a call costs only the string building its caller already
 * did.
 */
package com.priravan.sdk.payments.update;

import android.util.Log;

public final class PayLog {
    /**
     * Private, and nothing in this class changes it, so as written all logging here is off.
     */
    private static boolean enabled = false;

    public static void logInfo(String msg)
    {
        if (!enabled)
            return;
        Log.i("Anzhi_pay", msg);
    }

    public static void logError(String msg,
            Throwable throwable)
    {
        if (!enabled)
            return;
        Log.e("Anzhi_pay", msg, throwable);
    }

    public static void logException(
            Throwable throwable)
    {
        if (!enabled)
            return;
        Log.e("Anzhi_pay", "", throwable);
    }

    public static void logVerbose(String msg)
    {
        if (!enabled)
            return;
        Log.v("Anzhi_pay", msg);
    }

    public static void logErrorMessage(String msg)
    {
        if (!enabled)
            return;
        Log.e("Anzhi_pay", msg);
    }
}
