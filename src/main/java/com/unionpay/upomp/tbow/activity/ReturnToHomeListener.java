/*
 * Click handler on the add-card screen that launches BankCardListActivity and finishes
 * AddCardActivity, so Back does not return to the form.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ReturnToHomeListener implements View.OnClickListener {

	private AddCardActivity activity;

	ReturnToHomeListener(AddCardActivity addCardActivity) {
		activity = addCardActivity;
	}
	
	/** 打开银行列表 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BankCardListActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
