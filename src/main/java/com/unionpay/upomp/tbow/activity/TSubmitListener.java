package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.request.QuickPayRequest;
import com.unionpay.upomp.tbow.utils.PayCallback;

final class TSubmitListener implements View.OnClickListener {
	private QuickPayController host;
	TSubmitListener(QuickPayController host) {
		this.host = host;
	}
	@Override
	public final void onClick(View view) {
		// payInfo is created lazily and reused across submits.
		if (Pi.payInfo == null) {
			Pi.payInfo = new PayCallback();
		}
		Pi.payInfo.userName = host.userNameInput.getText().toString();
		Pi.payInfo.password = host.pinBuffer;
		Pi.payInfo.verifyCode = host.verifyCodeView.getText();
		if (host.host.checkPasswordLength(Pi.payInfo.userName)
				&& host.host.checkPassword(Pi.payInfo.password)
				&& host.host.checkFourDigits(Pi.payInfo.verifyCode)) {
			host.payRequest = new QuickPayRequest(Pi.payInfo);
			// On success the requesting flag is cleared; on failure the request is dropped.
			if (host.host.sendRequest(host.payRequest)) {
				QuickPayController.setRequesting(host, false);
			} else {
				host.payRequest = null;
			}
		}
		// The password is set from pinBuffer again whether or not the request was sent.
		Pi.payInfo.password = host.pinBuffer;
	}
}
