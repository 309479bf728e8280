/*
 * Handles a tap on a card in the bank-card list. It opens BankCardInfoActivity with that card's
 * BankCardInfo as the "Bank" extra, then closes the list. The item comes from cardListView's
 * adapter, not from the adapter argument.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.unionpay.upomp.tbow.utils.BankCardInfo;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
	private BankCardListActivity host;
	BankItemClickListener(BankCardListActivity host) {
		this.host = host;
	}
	@Override
	public final void onItemClick(AdapterView adapter, View view,
			int position, long id) {
		Intent intent = new Intent(host, BankCardInfoActivity.class);
		intent.putExtra("Bank", ((BankCardInfo) host.cardListView.getAdapter()
				.getItem(position)));
		host.startActivity(intent);
		host.finish();
	}
}
