/*
 * Bank-card tab listener shared by the tab activities. A click from another tab either starts
 * BankCardListActivity directly or, when the user isn't interactive, routes to login and sets a
 * flag so login opens the card list afterwards. The current activity finishes in both cases,
 * except when the login tab is already showing.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class BankCardTabListener implements View.OnClickListener {
	private BaseTabActivity host;

	BankCardTabListener(BaseTabActivity host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		// Clicking while on tab 2 does nothing.
		if (BaseTabActivity.currentTab != 2) {
			// When not interactive, a message is shown and the user is routed to login.
			// goToMainFlag makes a later successful login open the bank card list.
			if (!host.isInteractive()) {
				host.postDecodedMessage(ConstantStrings.messages[40]);
				// loadData runs on the host before any navigation, so a host that stays on the
				// login tab still refreshes.
				host.loadData();
				// A new login screen is started only if the login tab is not already loaded,
				// avoiding a duplicate.
				if (!(BaseTabActivity.currentTab == 1 && LoginActivity.loaded)) {
					Intent itn = new Intent(host, LoginActivity.class);
					host.startActivity(itn);
					host.finish();
				}
				LoginActivity.goToMainFlag = true;
				return;
			} else {
				// bindListeners is called before the new activity starts.
				host.bindListeners();
				Intent itn = new Intent(host, BankCardListActivity.class);
				host.startActivity(itn);
				host.finish();
			}
		}
	}
}
