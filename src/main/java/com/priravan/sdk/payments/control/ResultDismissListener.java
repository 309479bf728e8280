/*
 * Finishes the payment activity once the Alipay success dialog is dismissed, reaching the activity
 * through the task's manager field.
 */
package com.priravan.sdk.payments.control;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnDismissListener {
	final PaymentResultTask task;

	ResultDismissListener(PaymentResultTask paymentResultTask) {
		task = paymentResultTask;
	}

	public void onDismiss(DialogInterface dialog) {
		task.manager.getActivity().finish();
	}
}
