/*
 * Base activity for the payment screens, which runs one network request at a time and shows its
 * progress and errors. startNetConnect stores the request, shows an optional loading dialog, sends
 * it and starts a PollingRunnable thread. Result handling lives in dismissIfDone, which subclasses
 * override, and resetNetState must run on every path, because it alone clears netBusy. The class
 * also holds static session state shared by the whole flow, toast helpers that decrypt text with
 * textKey, and file and SharedPreferences helpers. buildResultXml returns the order result to the
 * merchant.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.tbow.network.RequestSender;
import com.unionpay.upomp.tbow.network.MessageCodec;
import com.unionpay.upomp.tbow.network.XmlRequest;
import com.unionpay.upomp.tbow.utils.ConstantStrings;
import com.unionpay.upomp.tbow.utils.DesEdeCipher;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.PluginInfo;
import com.unionpay.upomp.tbow.utils.ShareConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 
 * 基本支付页面activity
 * 
 */
public class BasePayActivity   extends MyBaseActivity {

	/**
	 * Pi.dismissIfDone scans these without a null check after a successful pay response, so both
	 * must be assigned before one arrives.
	 */
	protected static String[] quickIds;
	protected static String[] cashIds;

	/**
	 * These fields are static, so their values are shared by every activity in the payment flow
	 * and outlive any single activity.
	 */
	protected static int retryCount = 0;
	protected static String nativeKey = "";
	protected static String nativeKey1 = "";
	protected static String nativeKey2 = "";
	/**
	 * Key used by getMsg and postDecodedMessage to decrypt tips and messages before they are
	 * shown.
	 */
	protected static String textKey = "";
	protected static String bankAccount = "";
	protected static String phoneNumber = "";
	protected static String transNote = "";

	protected static String dataFileKey = "";
	protected static String configKey = "";
	/**
	 * Key used by appendPref to encrypt stored entries and by readSplitPref to decrypt them.
	 */
	protected static String prefsKey = "";
	protected static String nativeKey4 = "";
	/** Seconds left of the SMS code countdown, counted down by CountdownTask. */
	protected static int countdownSeconds = 0;

	protected static String secretKey = "REPLACE_WITH_3DES_KEY_24"; //24个字符
	/**
	 * Shared order for Pm, Pi and Pr. Pi replaces it with the pay response's PluginInfo before
	 * opening Pr.
	 */
	protected static PluginInfo orderInfo;
	/**
	 * Must be assigned before appendPref or readSplitPref run, because both dereference it
	 * directly.
	 */
	protected static SharedPreferences prefs;
	protected static boolean isPayBusy = false;

	/**
	 * Holds the result XML from buildResultXml when packageName is null or names no class, so
	 * nothing is started.
	 */
	protected static String returnXml = "";
	/**
	 * Last request accepted by startNetConnect. showLoadingDialog and handleNetErrors read its
	 * flags, so neither may run before a request has been started.
	 */
	protected XmlRequest currentRequest;

	/**
	 * Copied from the request's shouldRetry. When false, no loading dialog is shown. resetNetState
	 * clears it.
	 */
	public boolean netCheckable = false;
	/**
	 * Allows only one request at a time through startNetConnect. Only resetNetState clears it.
	 */
	public volatile boolean netBusy = false;
	/**
	 * At most one dialog exists at a time, and this is null whenever none is showing.
	 */
	private AlertDialog loadingDialog;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, normally
	 * the UI thread, so posted toasts run there.
	 */
	private Handler handler = new Handler();
	/**
	 * Created lazily on the first request and reused afterwards. resetNetState resets and stops it
	 * but keeps the instance.
	 */
	RequestSender netConnector;
	protected Handler mainHandler = new NetworkErrorHandler(this);

	public String logTag = "NetConnect_Activity";

	/**
	 * 获取解码后的提示信息
	 */
	protected static String getLabel(int param) {
		// Returns "" when decryption fails. param must be a valid index into ConstantStrings.tips.
		String localTips = "";
		try {
			// Tips are stored encrypted and decrypted with textKey on every call, so textKey must
			// be set before the first label is read.
			localTips = DesEdeCipher.decrypt(
					ConstantStrings.tips[param], textKey);
		} catch (Exception localException) {
			localException.printStackTrace();

		}
		return localTips;
	}

	@Override
	public void close() {
		super.close();
	}
	

	/**
	 * Expects encrypted text. An empty string shows nothing, and a decryption failure is swallowed
	 * without a toast. Posting through handler lets callers off the UI thread use it.
	 */
	public void postDecodedMessage(String message) {
		
		// message must not be null, because equals is called on it.
		if (message.equals("")) {
			
			return;
		}
		
		try {
			message = DesEdeCipher.decrypt(message, textKey);
			// The toast is posted rather than shown, so this method returns before the toast
			// appears.
			handler.post(new ToastTextRunnable(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * MODE_PRIVATE replaces any earlier content. Write errors are only printed, and the content is
	 * logged even when the write failed.
	 */
	public void writeFile(String fileName, String content) {

		try {
			FileOutputStream outStream =  this.openFileOutput(
					fileName, Context.MODE_PRIVATE);
			// The file is written with the platform default charset, while readFile decodes UTF-8.
			outStream.write(content.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ShareConfig.logError("writeFileData", content);
	}
	

	/**
	 * 向服务端发送请求
	 * 
	 * @param paramXmlRequest
	 * @return
	 */
	protected boolean startNetConnect(XmlRequest paramXmlRequest) {
		
		
		
		// When busy, the request is not stored and false is returned, so callers such as Pi drop
		// their reference.
		if (!netBusy) {
			// Stored before showLoadingDialog, which reads autoClose from it.
			this.currentRequest = paramXmlRequest;
			// One RequestSender serves every request made by this activity.
			if (netConnector == null) {
				netConnector = new RequestSender();
			}
			
			ShareConfig.logError("startNetConnect", "start");

			netBusy = true;
			// Must be set before showLoadingDialog, which shows nothing unless netCheckable is
			// true.
			this.netCheckable = this.currentRequest.shouldRetry;
			this.showLoadingDialog();

			try {
				netConnector.send(this.currentRequest);
			} catch (Exception e) {
				// A send IOException is only printed. The polling thread still starts and the
				// method still returns true.
				e.printStackTrace();
			}

			// A new polling thread is started for each accepted request. Nothing here joins or
			// stops it.
			Thread localThread = new Thread(new PollingRunnable(this));
			localThread.start();
			return true;
		} else {
			// Message 38 is passed still encrypted, and postDecodedMessage decrypts it.
			postDecodedMessage(ConstantStrings.messages[38]);
			return false;
		}
	}

	/**
	 * 处理网络请求结果
	 */
	protected void dismissIfDone() {
		// When handleNetErrors shows its dialog it has already reset the state, so reset only on
		// the other path.
		boolean bool = this.handleNetErrors();
		if (!bool) {
			this.resetNetState();
		}
	}

	/**
	 * 显示提示信息
	 * @param paramString
	 *            要显示的信息
	 */

	public void postText(String paramString) {
        
		// Shows the text as given, unlike postDecodedMessage. An empty string is ignored.
		if (paramString.equals("")) {
			return;
		}
		try {
			// Posted to the handler like postDecodedMessage, so this method can be called off the
			// UI thread.
			handler.post(new ToastMessageRunnable(this, paramString));
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 向SharedPreferences指定键的内容追加一项
	 * @param paramString1
	 *            要添加内容
	 * @param paramName
	 *            键名
	 */
	protected void appendPref(String paramString1, String paramName) {

		// A null value is ignored and the key is left unchanged.
		if (paramString1 == null) {
			return;
		}
		// A missing key reads as "", so the first append stores just one entry and its space.
		String str = prefs.getString(paramName, "");
		String encrypted = MessageCodec.encryptDataIfPresent(paramString1, prefsKey);
		// Each entry is followed by one space. For example, "a " plus "b" gives "a b ". The
		// trailing space is dropped again by split in readSplitPref. Duplicates are not checked
		// here.
		String localString = new StringBuilder(String.valueOf(str)).append(encrypted).append(" ").toString();
		// commit writes synchronously, and its boolean result is ignored.
		prefs.edit().putString(paramName, localString).commit();
	}

	/**
	 * 读取指定文件的内容
	 * @param paramString
	 *            文件名
	 * @return
	 */
	public String readFile(String paramString) {
		String str = "";
		try {
			FileInputStream localFileInputStream = this.openFileInput(paramString);
			// The buffer is sized by available() and filled by one read, then decoded as UTF-8.
			int i = localFileInputStream.available();
			byte[] arrayOfByte = new byte[i];
			localFileInputStream.read(arrayOfByte);
			str = EncodingUtils.getString(arrayOfByte, "UTF-8");
			localFileInputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a missing file included, yields "", so an empty file and a missing file
			// look the same to callers.
			str = "";
		}
		return str;
	}

	/**
	 * 读取SharedPreferences指定键的内容，用空格分隔后依次处理存入字符串数组中
	 * @param paramName
	 *            键名
	 * @return 返回含有内容的字符串数组
	 */
	protected String[] readSplitPref(String paramName) {

		String[] arrayOfString = null;

		if (prefs.getString(paramName, "") != null) {
			// With no stored value, split returns one empty entry, not an empty array.
			arrayOfString = prefs.getString(paramName, "").split(" ");

			for (int i = 0; i < arrayOfString.length; i++) {
				// Each token is decrypted with prefsKey, which reverses appendPref's encryption.
				arrayOfString[i] = MessageCodec.decryptIfPresent(
						arrayOfString[i], prefsKey);
			}
		}
		// split drops trailing empty tokens, for example "a b " gives two entries, "a" and "b",
		// before decryption.
		return arrayOfString;
	}
	
	/**
	 * 显示加载对话框
	 */
	protected void showLoadingDialog() {
		// No dialog when netCheckable is false, and only one dialog per request.
		if (this.netCheckable) {
			if (this.loadingDialog == null) {
				this.loadingDialog = new AlertDialog.Builder(this).create();
				// show() comes before setContentView because AlertDialog installs its own content
				// on first show, which would replace a layout set earlier.
				this.loadingDialog.show();
				// The layout and the button are looked up by name at runtime.
				int layoutId = getResourceId("layout", "upomp_tbow_loading_dialog");
				this.loadingDialog.getWindow().setContentView(layoutId);
				int btnId = getResourceId("id", "btn_progressBar_dialog");
				Button localButton = (Button) this.loadingDialog.findViewById(btnId);
				
				// autoClose requests can be cancelled with back or the button. Other requests hide
				// the button and block back.
				if (this.currentRequest.autoClose) {
					this.loadingDialog.setCancelable(true);
					this.loadingDialog
							.setOnCancelListener(new CancelListener(this));
					localButton.setOnClickListener(new CancelClickListener(
							this));
				} else {
					localButton.setVisibility(View.GONE);
					this.loadingDialog.setCancelable(false);
				}
			}
		}
	}
	
	/**
	 * 网络请求状态处理
	 */
	public void resetNetState() {
		
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			// Nulled so the next showLoadingDialog builds a fresh dialog.
			this.loadingDialog = null;
		}
		
		// Clearing netBusy lets the next startNetConnect proceed. A repeated call with no dialog
		// only clears the flags and resets the connector again.
		netBusy = false;
		netCheckable = false;
		
		if (netConnector != null) {
			// The connector is reset and then stopped. It stays allocated for the next request.
			netConnector.reset();
			netConnector.stop();
		}
	}
	
	/**
	 * 网络异常时处理
	 */
	protected boolean handleNetErrors() {
		boolean bool = false;
		// sessionExpired is checked before invalidCode. Either flag resets the network state first
		// and then shows a dialog that cannot be cancelled, so the user has to press its button.
		if (this.currentRequest.sessionExpired) {
			
			resetNetState();
			
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您的操作已经超时，为保证交易安全，请退出后重新操作")
					.setPositiveButton("确定", new ReconnectDialogListener(this))
					.setCancelable(false).show();
			
			bool = true;
			
		} else if (this.currentRequest.invalidCode) {
			
			resetNetState();
			
			// The request's own error text is shown with a fixed suffix appended.
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(this.currentRequest.getErrorMessage() + "，将退出支付~")
					.setPositiveButton("确定", new RetryDialogListener(this))
					.setCancelable(false).show();
			
			bool = true;
			
		} else if (!bool) {
			
			bool = false;
			
		}
		
		return bool;
	}

	/**
	 * 返回支付结果并关闭页面
	 */
	protected void finishWithResult() {
		
		// The result is built before the flags are cleared. Clearing Pr.isRunning makes the next
		// Pr recompute its result.
		this.buildResultXml();
		
		// Clearing LoginActivity.loaded makes later code treat the login screen as not shown, so a
		// new one can be started.
		LoginActivity.loaded = false;
		Pr.isRunning = false;
		
		finish();
	}

	/**
	 * 支付结果参数XML
	 */
	protected void buildResultXml() {

		// A missing order is replaced by a new PluginInfo, so the XML can still be built from its
		// default field values.
		if (orderInfo == null) {
			orderInfo = new PluginInfo();
		}

		StringBuffer localStringBuffer = new StringBuffer();
		localStringBuffer
				.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		localStringBuffer.append("<upomp>");
		localStringBuffer.append("<application>" + "UpPay.Rsp"
				+ "</application>");
		localStringBuffer.append("<merchantId>" + orderInfo.merchantId
				+ "</merchantId>");
		localStringBuffer.append("<merchantOrderId>" + orderInfo.orderId
				+ "</merchantOrderId>");
		localStringBuffer.append("<merchantOrderTime>" + orderInfo.timestamp
				+ "</merchantOrderTime>");
		localStringBuffer.append("<merchantOrderAmt>" + orderInfo.amount
				+ "</merchantOrderAmt>");
		localStringBuffer.append("<cupsQid>" + orderInfo.cupsQid + "</cupsQid>");
		localStringBuffer.append("<cupsTraceNum>" + orderInfo.cupsTraceNum
				+ "</cupsTraceNum>");
		localStringBuffer.append("<cupsTraceTime>" + orderInfo.cupsTraceTime
				+ "</cupsTraceTime>");
		localStringBuffer.append("<cupsRespCode>" + orderInfo.cupsRespCode
				+ "</cupsRespCode>");
		localStringBuffer.append("<respCode>" + orderInfo.errorCode + "</respCode>");
		localStringBuffer.append("<respDesc>" + orderInfo.exitMessage + "</respDesc>");
		localStringBuffer.append("</upomp>");

		// With packageName set, the XML goes as extra "xml" to that class. Otherwise, or when that
		// class cannot be found, it is kept in returnXml.
		if (packageName != null) {

			ShareConfig.logVerbose("packageName", packageName);
			Intent localIntent = null;
			try {
				// packageName is used as a class name for an explicit Intent.
				localIntent = new Intent(this, Class.forName(packageName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// No such class to start: the result is kept in returnXml, as without packageName.
				returnXml = localStringBuffer.toString();
				return;
			}
			Bundle localBundle = new Bundle();
			localBundle.putString("xml", localStringBuffer.toString());
			localIntent.putExtras(localBundle);

			// The started activity does not finish this one. finishWithResult finishes it after
			// this method returns.
			startActivity(localIntent);

		} else {
			returnXml = localStringBuffer.toString();
			ShareConfig.logVerbose("retrunMerchant -- >> PayResult", returnXml + "");
		}

	}
	
	protected void onNetSuccess() {
	}

	protected void onNetFailure() {
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
