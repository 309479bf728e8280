/*
 * Runs a network request apart from the base activity's own request path. startNetRequest stores
 * the request in netRequest, creates the RequestSender on first use, sends the request and starts
 * a StatusPollingRunnable thread. netBusy2 refuses a second request until cancelNetConnect clears
 * it. handleRequestErrors checks netRequest's session-expired and invalid-code flags and shows a
 * blocking dialog for either one. checkNetError cancels the connection when neither flag is set,
 * and onNetProgress and onNetCleanup are empty hooks for subclasses.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.os.Handler;

import com.unionpay.upomp.tbow.network.RequestSender;
import com.unionpay.upomp.tbow.network.XmlRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.io.IOException;

public class Nvc extends BasePayActivity {
	
	protected Handler netHandler = new NvcMessageHandler(this);
	RequestSender requestConnector;
	/**
	 * Separate busy flag from BasePayActivity.netBusy, so a request here can run alongside one started by
	 * startNetConnect. No loading dialog is shown.
	 */
	public volatile boolean netBusy2 = false;

	protected XmlRequest netRequest;
	
	/**
	 * Returns true once the request is sent and polling has started. When netBusy2 is already set,
	 * it posts messages[38] and returns false without touching netRequest. If send throws, the
	 * exception is only printed and the polling thread still starts.
	 */
	protected boolean startNetRequest(XmlRequest paramXmlRequest) {
		if (!netBusy2) {
			this.netRequest = paramXmlRequest;
			if (this.requestConnector == null) {
				this.requestConnector = new RequestSender();
			}
			
			ShareConfig.logError("startNetConnect", "start");

			netBusy2 = true;

			try {
				this.requestConnector.send(this.netRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Thread localThread = new Thread(new StatusPollingRunnable(this));
			localThread.start();
			return true;
		} else {
			postDecodedMessage(ConstantStrings.messages[38]);
			return false;
		}
	}

	/**
	 * With no netRequest it only logs, but it still clears netBusy2 and resets and stops any
	 * existing connector.
	 */
	public void cancelNetConnect() {
		if (netRequest == null) {

			ShareConfig.logDebug("netConnectProgressCancel", "myUPayObject = null");

		} else {

			netRequest.getRequestName().equals("GetBankList.Req");
			
			ShareConfig.logDebug("netConnectProgressCancel", netRequest.getRequestName());
		}

		netBusy2 = false;
		if (requestConnector != null) {
			requestConnector.reset(); 
			requestConnector.stop(); 
		}
	}
	
	protected void checkNetError() {
		boolean bool = this.handleRequestErrors();
		if (!bool) {
			this.cancelNetConnect();
		}
	}
	
	protected void onNetProgress() {}

	protected void onNetCleanup() {}
	
	/**
	 * Requires netRequest to be non-null. sessionExpired is checked first, so it wins when both
	 * flags are set. A true result tells checkNetError that a dialog has taken over.
	 */
	protected boolean handleRequestErrors() {
		boolean bool = false;
		if (this.netRequest.sessionExpired) {
			this.resetNetState();
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您的操作已经超时，为保证交易安全，请退出后重新操作")
					.setPositiveButton("确定", new NvcDialogOkListener(this))
					.setCancelable(false).show();
			bool = true;

		} else if (this.netRequest.invalidCode) {
			this.resetNetState();
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(this.netRequest.getErrorMessage() + "，将退出支付~")
					.setPositiveButton("确定", new NvcDialogCancelListener(this))
					.setCancelable(false).show();
			bool = true;

		} else if (!bool) {
			bool = false;
		}
		return bool;
	}

}
