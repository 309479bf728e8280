/*
 * Runnable that holds a message string and, when run, shows it as a long Toast on the activity's
 * application context.
 */
package com.unionpay.upomp.tbow.activity;

import android.widget.Toast;

/**
 * 封装输出到屏幕提示的字符串.
 * */
final class ToastMessageRunnable implements Runnable {

	private BasePayActivity activity;
	private final String message;
	
	ToastMessageRunnable(BasePayActivity basePayActivity, String message) {
		activity = basePayActivity;
		this.message = message;
	}

	/**
	 * 把提示内容显示到屏幕上.
	 */
	@Override
	public final void run() {
		Toast.makeText(activity.getApplicationContext(), message,
				Toast.LENGTH_LONG).show();
	}

}
