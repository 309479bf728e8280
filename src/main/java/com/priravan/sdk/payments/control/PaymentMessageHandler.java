/*
 * Sends every message this handler receives to the owning manager's onMessage, on the thread whose
 * Looper the handler bound to at construction.
 */
package com.priravan.sdk.payments.control;

import android.os.Handler;
import android.os.Message;

class PaymentMessageHandler extends Handler {
	final BasePaymentManager owner;

	PaymentMessageHandler(BasePaymentManager basePaymentManager) {
		owner = basePaymentManager;
	}

	public void handleMessage(Message msg) {
		owner.onMessage(msg);
	}
}
