/*
 * Click handler that closes the plugin by calling close on the host of its QuickPayController.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ClosePluginListener implements View.OnClickListener {

	private QuickPayController owner;

	ClosePluginListener(QuickPayController quickPayController) {
		owner = quickPayController;
	}
	
	@Override
	public final void onClick(View v) {
		owner.host.close();
	}

}
