/*
 * Runs a PaymentTask's doRequest on an AsyncTask worker, then routes the result on the main
 * thread. "1" in slot 0 calls onSuccess and anything else calls onFailure; afterwards the task's
 * dialog is dismissed if it is showing and the task allows it.
 */
package com.priravan.sdk.payments.control;

import android.os.AsyncTask;

import com.priravan.sdk.payments.util.Logger;

class AsyncPaymentTask extends AsyncTask<Void, Void, String[]> {
	final PaymentTask task;

	AsyncPaymentTask(PaymentTask paymentTask) {
		task = paymentTask;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return task.doRequest();
	}

	@Override
	protected void onPostExecute(String[] result) {
		// equals is called on the constant, so a null first slot counts as failure rather than
		// throwing.
		if ("1".equals(result[0])) {
			task.onSuccess(result);
		} else {
			task.onFailure(result);
		}

		if (task.dialog != null && task.dialog.isShowing()
				&& task.shouldDismissOnFinish()) {
			// An exception from dismiss is logged instead of escaping onPostExecute.
			try {
				task.dialog.dismiss();
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
}
