/*
 * Shows the bank card picked in QuickPayController's card-choice dialog. The dialog closes first,
 * then checkedId is stored and used to pick from cardListRequest.cardList.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import com.unionpay.upomp.tbow.utils.BankCardInfo;

final class RadioChoiceListener implements RadioGroup.OnCheckedChangeListener {
	private QuickPayController host;
	private final AlertDialog dialog;
	RadioChoiceListener(QuickPayController host, AlertDialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		dialog.dismiss();
		// checkedId is used directly as a list position, so the radio buttons' ids must equal
		// their positions.
		host.selectedIndex = checkedId;
		host.showBankCard((BankCardInfo) host.cardListRequest.cardList
				.get(host.selectedIndex));
	}
}
