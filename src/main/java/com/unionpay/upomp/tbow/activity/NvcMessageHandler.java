/*
 * Turns network status messages posted to Nvc into actions. Code 2 runs checkNetError. Codes 3 and
 * 4 each stop the connection and post message 37, except for the plugin init request.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.tbow.utils.ConstantStrings;

final class NvcMessageHandler extends Handler {
	private Nvc host;
	NvcMessageHandler(Nvc host) {
		this.host = host;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			host.checkNetError();
		} else if (msg.what == 3) {
			// Codes 3 and 4 differ only in calling onNetProgress or onNetCleanup before the
			// cancel. Both need host.netRequest to be set.
			host.onNetProgress();
			host.cancelNetConnect();
			// the plugin init request reports no error message
			if (!host.netRequest.getRequestName().equals("PluginInit.Req")) {
				host.postDecodedMessage(ConstantStrings.messages[37]);
			}
		} else if (msg.what == 4) {
			host.onNetCleanup();
			host.cancelNetConnect();
			if (!host.netRequest.getRequestName().equals("PluginInit.Req")) {
				host.postDecodedMessage(ConstantStrings.messages[37]);
			}
		}
		super.handleMessage(msg);
	}
}
