/*
 * Forwards a click to the static QuickPayController.showCardChooser, passing the controller held
 * since construction. The listener keeps no other state.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/**
 * Passes a click to QuickPayController.handleForward for the controller given at construction.
 */
final class OtherCardListener implements View.OnClickListener {
	private QuickPayController host;

	OtherCardListener(QuickPayController controller) {
		this.host = controller;
	}

	public final void onClick(View view) {
		QuickPayController.showCardChooser(this.host);
	}
}
