/*
 * Finishes the controller's activity once a dialog is dismissed; PaymentController attaches it to
 * the order-submitted (message 2) dialog.
 */
package com.priravan.sdk.payments.control;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
	final PaymentController controller;

	ExitOnDismissListener(PaymentController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		controller.getActivity().finish();
	}

}
