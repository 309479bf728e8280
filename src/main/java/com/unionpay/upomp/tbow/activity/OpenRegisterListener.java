/*
 * Opens registration from the quick-pay controller. It works entirely through the controller's
 * host activity: first it calls openPaymentUi, then it starts RegisterActivity with the host's
 * base context as the intent's context.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenRegisterListener implements View.OnClickListener {

	private QuickPayController owner;

	OpenRegisterListener(QuickPayController quickPayController) {
		owner = quickPayController;
	}
	
	@Override
	public final void onClick(View v) {
		// The host's navigation preparation runs before RegisterActivity is started; the host is
		// not finished.
		owner.host.openPaymentUi();
		final Intent intent = new Intent(owner.host.getBaseContext(),
				RegisterActivity.class);
		owner.host.startActivity(intent);
	}

}
