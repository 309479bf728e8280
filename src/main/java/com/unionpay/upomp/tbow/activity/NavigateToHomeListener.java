/*
 * Click handler on the add-card result screen that starts BankCardListActivity and then finishes
 * the current activity, so Back does not return to the result screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class NavigateToHomeListener implements View.OnClickListener {

	private AddCardResultActivity activity;

	NavigateToHomeListener(AddCardResultActivity addCardResultActivity) {
		activity = addCardResultActivity;
	}
	
	/** 打开银行卡列表界面 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, BankCardListActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
