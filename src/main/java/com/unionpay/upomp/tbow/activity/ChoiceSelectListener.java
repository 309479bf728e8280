/*
 * Records which card type was picked in CashCardStep's choice dialog, shows its label on
 * cardTypeButton and closes the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ChoiceSelectListener implements DialogInterface.OnClickListener {
	private CashCardStep host;
	/**
	 * Must be the same array the dialog lists, since the clicked index selects from it.
	 */
	private final String[] choices;
	ChoiceSelectListener(CashCardStep host, String[] choices) {
		this.host = host;
		this.choices = choices;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		host.selectedCardIndex = whichButton;
		host.cardTypeButton.setText(choices[host.selectedCardIndex]);
		dialog.dismiss();
	}
}
