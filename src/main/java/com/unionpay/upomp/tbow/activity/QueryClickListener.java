/*
 * Sends a pay request of type "2". It is built from the session's user name and password, the bank
 * card's mobile and number, and the SMS code typed in noteInput.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.PayCallback;

final class QueryClickListener implements View.OnClickListener {
	private QuickPayController host;
	QueryClickListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		PayCallback callback = new PayCallback();
		// Needs Pi.userSession already set, as TSubmitListener does. Here pin is null, and
		// verifyCode and extraText are empty strings.
		callback.userName = Pi.userSession.userName;
		callback.password = Pi.userSession.password;
		callback.smsCode = host.noteInput.getText().toString();
		callback.mobile = host.bankCardInfo.mobileNumber;
		callback.cardNumber = host.bankCardInfo.cardNumber;
		callback.pin = null;
		callback.verifyCode = "";
		callback.extraText = "";
		callback.extraData = null;
		if (host.host.checkSixDigitCode(callback.smsCode)) {
			host.host.startPayRequest("2", callback, Pi.orderInfo);
		}
	}
}
