/*
 * Dialog button handler that finishes the fetch task controller's activity, whichever button was
 * pressed.
 */
package com.priravan.sdk.payments.control;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	final PayTypeFetchTask task;

	ExitOnClickListener(PayTypeFetchTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.controller.getActivity().finish();
	}

}
