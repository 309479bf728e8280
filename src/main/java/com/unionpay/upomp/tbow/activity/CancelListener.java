/*
 * When a dialog is cancelled, resets the host's network state and marks the host's current request
 * as cancelled.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private BasePayActivity host;

	CancelListener(BasePayActivity host) {
		this.host = host;
	}

	public final void onCancel(DialogInterface dialog) {
		this.host.resetNetState();
		this.host.currentRequest.cancelled = true;// 点击取消,修改标志
	}
}
