/*
 * Runs the bank-card action confirmed in a dialog. Action type 0 sends an unbind request. Any
 * other type copies the selected card's ids into the shared session and sends a set-default
 * request. The request stays on the host only if startNetConnect accepts it.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

import com.unionpay.upomp.tbow.network.request.SetDefaultCardRequest;
import com.unionpay.upomp.tbow.network.request.UnbindBankCardRequest;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
	private BankCardInfoActivity host;
	private final byte actionType;

	ConfirmActionListener(BankCardInfoActivity host, byte type) {
		this.host = host;
		actionType = type;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (actionType == 0) {
			host.unbindRequest = new UnbindBankCardRequest(
					BankCardInfoActivity.userSession,
					BankCardInfoActivity.bankAccount);
			if (!host.startNetConnect(host.unbindRequest)) {
				host.unbindRequest = null;
			}
		} else {
			// The session must carry the chosen card's id, bank and type before the set-default
			// request is built from it.
			BankCardInfoActivity.userSession.cardId = BankCardInfoActivity.bankInfo
					.getCardId();
			BankCardInfoActivity.userSession.bankId = BankCardInfoActivity.bankInfo
					.getBankId();
			BankCardInfoActivity.userSession.cardType = BankCardInfoActivity.bankInfo
					.getCardType();
			host.setDefaultRequest = new SetDefaultCardRequest(
					BankCardInfoActivity.userSession,
					BankCardInfoActivity.bankAccount);
			if (!host.startNetConnect(host.setDefaultRequest)) {
				host.setDefaultRequest = null;
			}
		}
	}
}
