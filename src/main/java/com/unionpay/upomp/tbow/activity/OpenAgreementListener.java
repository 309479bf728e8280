/*
 * Click handler on the registration screen that opens UserProtocolActivity and then calls
 * RegisterActivity.skipNextRefresh(activity, true).
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenAgreementListener implements View.OnClickListener {

	private RegisterActivity activity;

	OpenAgreementListener(RegisterActivity regActivity) {
		activity = regActivity;
	}
	
	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(activity, UserProtocolActivity.class);
		activity.startActivity(intent);
		RegisterActivity.skipNextRefresh(activity, true);
	}
}
