package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class RefreshExpiryCardListener implements View.OnClickListener {

	private Ca activity;

	RefreshExpiryCardListener(Ca addCardActivity) {
		activity = addCardActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// All work is delegated to the activity's refreshExpiryCardInfo.
		Ca.validateAndSubmit(activity);
	}

}
