/*
 * Next-button handler on the bank-card list. Depending on how host.cardCount compares with
 * AppSettings.maxCardCount, it either shows result dialog 1/26 or opens AddCardActivity and closes
 * the list.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.network.AppSettings;

final class CmNextClickListener implements View.OnClickListener {
	private BankCardListActivity host;
	CmNextClickListener(BankCardListActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// If cardCount equals AppSettings.maxCardCount, result dialog 1/26 is shown instead of
		// moving on.
		if (host.cardCount == AppSettings.maxCardCount) {
			LoginActivity.showResultDialog(host, (byte) 1, (byte) 26);
		} else {
			Intent intent = new Intent(host, AddCardActivity.class);
			host.startActivity(intent);
			host.finish();
		}
	}
}
