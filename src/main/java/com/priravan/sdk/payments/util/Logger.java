/*
 * Writes log messages with an empty tag, each method doing so only while enabled is true.
 */
package com.priravan.sdk.payments.util;

import android.util.Log;

public class Logger {

	private static boolean enabled = false;

	public static void logVerbose(String msg) {
		if (enabled)
			Log.v("", msg);
	}

	public static void logException(Throwable throwable) {
		if (enabled)
			Log.e("", "", throwable);
	}

	public static void logError(String msg) {
		if (enabled)
			Log.e("", msg);
	}
}
