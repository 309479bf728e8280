/*
 * Click handler for AddCardResultActivity that starts a new AddCardActivity and then finishes the
 * result screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class AddAnotherCardListener implements View.OnClickListener {

	private AddCardResultActivity activity;

	AddAnotherCardListener(AddCardResultActivity addCardResultActivity) {
		activity = addCardResultActivity;
	}
	
	/** 打开添加银行卡界面 Open the Add Bank Card interface*/
	@Override
	public final void onClick(View v) {
		// Opens a new AddCardActivity and finishes this result screen, so back does not return to
		// it.
		Intent intent = new Intent(activity, AddCardActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
