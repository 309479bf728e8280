/*
 * Asks for confirmation before making the shown card the default, using showConfirmDialog with
 * kind 1. UnbindClickListener uses kind 0.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class DefaultCardClickListener implements View.OnClickListener {
	private BankCardInfoActivity host;
	DefaultCardClickListener(BankCardInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		BankCardInfoActivity.showConfirmDialog(host, "设置默认卡",
				"是否确认设置本卡为默认卡？", (byte) 1);
	}
}
