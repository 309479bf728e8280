/*
 * Asks for confirmation before unlinking the card, using kind 0. The message ends with bank name,
 * card type name and last four digits in brackets, so "X", "Y" and "1234" give "[XY1234]".
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class UnbindClickListener implements View.OnClickListener {
	private BankCardInfoActivity host;
	UnbindClickListener(BankCardInfoActivity host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		BankCardInfoActivity.showConfirmDialog(host, "银行卡解除关联", "确认要解除关联？\n["
				+ BankCardInfoActivity.bankInfo.getBankName() + host.cardTypeName + host.lastFourDigits + "]",
				(byte) 0);
	}
}
