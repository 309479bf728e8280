/*
 * Click handler that switches the add-card form to card type "01". It clears the stored card
 * password and expiry in the static userSession, then shows the CVN2 and credit option layouts.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ShowFieldsClickListener implements View.OnClickListener {

	private AddCardActivity activity;

	ShowFieldsClickListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	/**
	 * 打开有效期等输入框
	 */
	@Override
	public final void onClick(View arg0) {
		AddCardActivity.userSession.cardPassChars = null;
		AddCardActivity.userSession.validDate = "";
		AddCardActivity.userSession.cardType = "01";
		activity.cvn2Layout.setVisibility(View.VISIBLE);
		activity.creditOptionLayout.setVisibility(View.VISIBLE);
	}

}
