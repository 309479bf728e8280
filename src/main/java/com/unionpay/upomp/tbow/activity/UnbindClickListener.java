package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class UnbindClickListener implements View.OnClickListener {
	private Ci host;
	UnbindClickListener(Ci host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// The message lists the bank name, card type and last four digits. The dialog is kind 0.
		Ci.showConfirmDialog(host, "银行卡解除关联", "确认要解除关联？\n["
				+ Ci.bankInfo.getBankName() + host.cardTypeName + host.lastFourDigits + "]",
				(byte) 0);
	}
}
