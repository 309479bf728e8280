package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class HideFieldsClickListener implements View.OnClickListener {

	private AddCardActivity activity;

	HideFieldsClickListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	/**
	 * 清空cvn2、有效期
	 */
	@Override
	public final void onClick(View arg0) {
		// Clears PIN and expiry in the shared static userSession and sets card type 00 before hiding
		// the CVN2 fields.
		AddCardActivity.userSession.cardPassChars = null;
		AddCardActivity.userSession.validDate = "";
		AddCardActivity.userSession.cardType = "00";
		activity.cvn2Layout.setVisibility(View.GONE);
		activity.creditOptionLayout.setVisibility(View.GONE);
	}

}
