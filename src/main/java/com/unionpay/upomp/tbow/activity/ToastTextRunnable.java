/*
 * Runnable that keeps a message string and shows it as a long Toast on the activity's application
 * context when run.
 */
package com.unionpay.upomp.tbow.activity;

import android.widget.Toast;

/**
 * 封装输出到屏幕的提示语.
 * */
final class ToastTextRunnable implements Runnable {

	private BasePayActivity activity;
	private final String message;
	
	ToastTextRunnable(BasePayActivity basePayActivity, String message) {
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
