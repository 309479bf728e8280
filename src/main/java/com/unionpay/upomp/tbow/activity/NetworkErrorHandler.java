/*
 * Handler that turns network status codes, carried in Message.what, into UI reactions on its
 * BasePayActivity. Code 2 goes to dismissIfDone. Codes 3 and 4 both report failure, reset the
 * network state and zero the countdown. After that, a plugin init request gets a non-cancelable
 * dialog, and any other request posts message 37. Any other value reaches only
 * super.handleMessage.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import com.unionpay.upomp.tbow.utils.ConstantStrings;

/**
 * 处理通信状态消息.
 */
final class NetworkErrorHandler extends Handler {
	/**
     * 承载该处理器的活动.
     * */
    final BasePayActivity activity;
	
	NetworkErrorHandler(BasePayActivity activity) {
        this.activity = activity;
    }

	/**
	 * what为2时调用<code>dismissIfDone()</code>；为3或4时重置网络状态和倒计时，
	 * 若当前请求为插件初始化请求则弹窗提示无法连接网络，否则显示错误信息.
	 * 
	 * @param msg
	 *            消息对象，携带该消息的整数id值
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			activity.dismissIfDone();
		} else if (msg.what == 3) {
			activity.onNetFailure();
			activity.resetNetState();
			// countdownSeconds is static, so this zeroes the countdown shared by every
			// BasePayActivity, not only this one.
			BasePayActivity.countdownSeconds = 0;
			if(activity.currentRequest.getRequestName().equals("PluginInit.Req")) {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage("无法连接到网络，请检查网络设置，稍后再试～")
						.setPositiveButton("确定", new DialogCloseListener(this))
						.setCancelable(false).show();
			} else {
				activity.postDecodedMessage(ConstantStrings.messages[37]);
			}
		} else if (msg.what == 4) {
			activity.onNetFailure();
			activity.resetNetState();
			BasePayActivity.countdownSeconds = 0;
			// Same as the code-3 branch, except that the dialog button uses DialogCancelListener
			// instead of DialogCloseListener.
			if(activity.currentRequest.getRequestName().equals("PluginInit.Req")) {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage("无法连接到网络，请检查网络设置，稍后再试～")
						.setPositiveButton("确定", new DialogCancelListener(this))
						.setCancelable(false).show();
			} else {
				activity.postDecodedMessage(ConstantStrings.messages[37]);
			}
		}
		super.handleMessage(msg);
	}

}
