package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ShowFieldsClickListener implements View.OnClickListener {

	private Ca activity;

	ShowFieldsClickListener(Ca addCardActivity) {
		activity = addCardActivity;
	}
	
	/**
	 * 打开有效期等输入框
	 */
	@Override
	public final void onClick(View arg0) {
		// Same reset as HideFieldsClickListener, but sets card type 01 and shows the CVN2 fields
		// with empty inputs.
		Ca.userSession.cardPassChars = null;
		Ca.userSession.validDate = "";
		Ca.userSession.cardType = "01";
		activity.cvn2Layout.setVisibility(View.VISIBLE);
		activity.creditOptionLayout.setVisibility(View.VISIBLE);
	}

}
