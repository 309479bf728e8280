/*
 * Background loop that polls the host's network connector every 100 ms while netBusy is true. When
 * the connector reports state 2, 3 or 4, it clears netBusy, posts a message with that same code to
 * the host's main handler and stops. Exceptions are printed and polling continues.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Message;

final class PollingRunnable implements Runnable {
	private BasePayActivity host;

	PollingRunnable(BasePayActivity host) {
		this.host = host;
	}

	public final void run() {
		while (this.host.netBusy) {
			try {
				if (this.host.netConnector.getState() == 2) {
					this.host.netBusy = false;
					Message message = new Message();
					message.what = 2;
					this.host.mainHandler.sendMessage(message);
					return;
				} else if (this.host.netConnector.getState() == 3) {
					Message message = new Message();
					message.what = 3;
					this.host.mainHandler.sendMessage(message);
					this.host.netBusy = false;
					return;
				} else if (this.host.netConnector.getState() == 4) {
					Message message = new Message();
					message.what = 4;
					this.host.mainHandler.sendMessage(message);
					this.host.netBusy = false;
					return;
				}
				Thread.sleep(100L);
			} catch (Exception e) {
				e.printStackTrace();//捕获异常
			}
		}
	}
}
