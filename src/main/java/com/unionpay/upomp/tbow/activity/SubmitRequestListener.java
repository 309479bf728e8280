/*
 * Pays with the card-number-and-PIN form of CashCardStep. Once a card type is chosen, it builds a
 * PayCallback from the typed card number, the PIN buffer and the verify code. It then validates
 * them and starts a pay request of type "3".
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.PayCallback;

final class SubmitRequestListener implements View.OnClickListener {
	private CashCardStep host;
	SubmitRequestListener(CashCardStep host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// Needs cardTypeCount above 0 and a chosen card type, where -1 means none. Otherwise
		// message 41 is shown.
		if (host.cardTypeCount > 0 && host.selectedCardIndex != -1) {
			PayCallback callback = new PayCallback();
			callback.userName = "";
			callback.password = null;
			callback.extraText = "";
			callback.extraData = null;
			// Spaces are stripped before the checks, so "1234 5678" becomes "12345678".
			callback.cardNumber = host.cardNumberEdit.getText().toString()
					.replaceAll(" ", "").toCharArray();
			callback.pin = host.passwordChars;
			callback.verifyCode = host.verifyCodeView.getText();
			// The checks short-circuit, and the request starts only if all three pass.
			if (host.host.checkAccountNumber(callback.cardNumber)
					&& host.host.checkSixDigitPin(callback.pin)
					&& host.host.checkFourDigits(callback.verifyCode)) {
				host.host.startPayRequest("3", callback, Pi.orderInfo);
			}
		} else {
			host.host.postDecodedMessage(ConstantStrings.messages[41]);
		}
	}
}
