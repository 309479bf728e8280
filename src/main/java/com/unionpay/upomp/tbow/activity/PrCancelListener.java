/*
 * Cancel handler for Pr that sets the static Pr.cancelled flag before finishing the screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PrCancelListener implements View.OnClickListener {
	private Pr host;
	PrCancelListener(Pr host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		Pr.cancelled = true;
		host.finishWithResult();
	}
}
