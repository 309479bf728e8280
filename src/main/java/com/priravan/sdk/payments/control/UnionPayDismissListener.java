/*
 * Finishes the payment activity once the UnionPay success dialog is dismissed, so the screen
 * closes only after the user has seen the confirmation.
 */
package com.priravan.sdk.payments.control;

import android.content.DialogInterface;

class UnionPayDismissListener implements DialogInterface.OnDismissListener {
	final UnionPayManager manager;

	UnionPayDismissListener(UnionPayManager unionPayManager) {
		manager = unionPayManager;
	}

	public void onDismiss(DialogInterface dialog) {
		manager.getActivity().finish();
	}
}
