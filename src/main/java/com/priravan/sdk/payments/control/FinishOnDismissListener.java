/*
 * Finishes the controller's activity once a dialog is dismissed; PaymentController attaches it to
 * the payment-success (message 0) dialog.
 */
package com.priravan.sdk.payments.control;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final PaymentController controller;

	FinishOnDismissListener(PaymentController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		controller.getActivity().finish();
	}

}
