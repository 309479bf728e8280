/*
 * Binds to the Alipay remote service, sends one pay string and splits the reply into a
 * SignedOrder. pay blocks its thread until onServiceConnected stores the binder and notifies lock.
 * Service connection callbacks arrive on the main thread, so pay must run elsewhere; here it runs
 * on the AsyncTask worker of PaymentResultTask. The paying flag turns away a second call while one
 * is in progress. The callback stub lets the service start activities through the saved activity.
 */
package com.priravan.sdk.payments.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.priravan.sdk.payments.model.SignedOrder;
import com.priravan.sdk.payments.util.Logger;

public class AlipayServiceHelper {
	/**
	 * Monitor shared by pay, which waits on it, and onServiceConnected, which notifies it.
	 */
	Integer lock = Integer.valueOf(0);
	IAlixPay remoteService = null;
	/**
	 * True from the start of pay until Pay returns or an exception is caught; a call in between
	 * returns null at once.
	 */
	private boolean paying = false;
	Activity activity = null;

	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (AlipayServiceHelper.this.lock) {
				AlipayServiceHelper.this.remoteService = IAlixPay.Stub
						.asInterface(service);
				AlipayServiceHelper.this.lock.notify();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			AlipayServiceHelper.this.remoteService = null;
		}
	};

	private IRemoteServiceCallback callback = new IRemoteServiceCallback.Stub() {
		public void isHideLoadingScreen() throws RemoteException {
		}

		public void payEnd(boolean isSuccess, String msg) throws RemoteException {
		}

		public void setVisible(boolean visible) throws RemoteException {
		}

		// Starts the named activity on the service's behalf, adding the caller's pid to the extras
		// as "CallingPid".
		public void startActivity(String className, String packageName, int iCallingPid,
				Bundle bundle) throws RemoteException {
			Intent intent = new Intent();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putInt("CallingPid", iCallingPid);
			intent.putExtras(bundle);
			intent.setClassName(packageName, className);
			AlipayServiceHelper.this.activity.startActivity(intent);
		}
	};

	protected String[] pay(Activity act, String payInfo, SignedOrder payResult) {
		if (this.paying)
			return null;
		this.paying = true;
		this.activity = act;
		if (this.remoteService == null) {
			activity.getApplicationContext().bindService(
					new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"), this.connection,
					Context.BIND_AUTO_CREATE);
		}
		try {
			// 等待服务绑定完成
			synchronized (this.lock) {
				// The null check sits inside the same lock that guards the assignment. Either the
				// binder is already visible, or the wait begins before the notify, so the wakeup
				// cannot be missed.
				if (this.remoteService == null)
					this.lock.wait();
			}
			// The callback is registered before Pay so the service can use it during the call;
			// afterwards it is unregistered and the connection unbound.
			this.remoteService.registerCallback(this.callback);
			String strRet = this.remoteService.Pay(payInfo);
			this.paying = false;
			this.remoteService.unregisterCallback(this.callback);
			activity.getApplicationContext().unbindService(this.connection);

			int iRet = -1;

			String tmpResult = null;

			// resultStatus is the text between "resultStatus={" and "};memo=". For example,
			// "resultStatus={42};memo={}" yields "42".
			int startpos = strRet.indexOf("resultStatus="); 
			String startStr = "resultStatus={"; 
			iRet = startpos + startStr.length(); 
			int endpos = strRet.indexOf("};memo=");
			tmpResult = strRet.substring(iRet, endpos); 

			// success is the quoted value after &success=" up to "&sign_type, so
			// ...&success="true"&sign_type=... yields true. A missing marker gives indexOf -1, and
			// substring throws into the catch.
			int isSuccess = strRet.indexOf("&success=\"");
			String startIsSuccess = "&success=\""; 
			iRet = isSuccess + startIsSuccess.length(); 
			String successResult = strRet.substring(iRet,
					strRet.indexOf("\"&sign_type")); 
			Logger.logError("strRet = " + strRet);
			payResult.setResult(strRet);
			payResult.setResultStatus(tmpResult);
			payResult.setSuccess(successResult);
			// "1" in slot 0 sends AsyncPaymentTask to onSuccess. The failure return below is two
			// nulls, so PaymentResultTask.onFailure shows nothing.
			return new String[] { "1", "" };
		} catch (Exception e) {
			Logger.logException(e);
			this.paying = false;
		}
		return new String[2];
	}

}
