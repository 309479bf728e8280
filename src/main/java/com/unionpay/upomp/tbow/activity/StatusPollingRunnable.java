/*
 * Background loop that reads requestConnector's state every 100 ms while netBusy2 is true. On the
 * first state of 2, 3 or 4, it sends that same value to netHandler as Message.what and returns.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Message;

final class StatusPollingRunnable implements Runnable {

	private Nvc owner;

	StatusPollingRunnable(Nvc netConnectActivity) {
		owner = netConnectActivity;
	}
	
	/**
	 * 轮询通信状态，并把结果发送给处理器.
	 */
	@Override
	public final void run() {
		while (owner.netBusy2) {
			try {
				// State 2 clears netBusy2 before sending, while states 3 and 4 send first. Any
				// exception, including an interrupted sleep, is printed and polling goes on.
				if (owner.requestConnector.getState() == 2) {
					owner.netBusy2 = false;
					Message msg = new Message();
					msg.what = 2;
					owner.netHandler.sendMessage(msg);
					return;
				} else if (owner.requestConnector.getState() == 3) {
					Message msg = new Message();
					msg.what = 3;
					owner.netHandler.sendMessage(msg);
					owner.netBusy2 = false;
					return;
				} else if (owner.requestConnector.getState() == 4) {
					Message msg = new Message();
					msg.what = 4;
					owner.netHandler.sendMessage(msg);
					owner.netBusy2 = false;
					return;
				}
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
