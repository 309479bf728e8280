/*
 * Submit-button listener for AddCardActivity. It ignores the clicked view and passes every click
 * to the static AddCardActivity.validateAndSubmit, together with the activity it was built with.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class AddCardSubmitListener implements View.OnClickListener {

	private AddCardActivity activity;

	AddCardSubmitListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// All work is delegated to the activity's refreshExpiryCardInfo.
		AddCardActivity.validateAndSubmit(activity);
	}

}
