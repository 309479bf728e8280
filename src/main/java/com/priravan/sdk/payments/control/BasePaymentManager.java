/*
 * Holds the activity and order for a payment manager, plus a Handler that passes every message to
 * the subclass's onMessage. Background threads such as PluginInstallThread use postMessage to
 * reach UI code. The handler is created during field initialisation on the constructing thread, so
 * managers must be built on a thread with a Looper, normally the main one.
 */
package com.priravan.sdk.payments.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.priravan.sdk.payments.model.RequestOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 基础支付管理类
 */
public abstract class BasePaymentManager {
	/** handler */
	private Handler handler  = new PaymentMessageHandler(this);
	/** 当前的activity对象 */
	Activity activity;
	/** 订单信息 */
	private RequestOrderInfo orderInfo;

	public BasePaymentManager (Activity activity, RequestOrderInfo orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	/**
	 * 符合标准的像素点
	 * @param dpValue
	 * @return
	 */
	public int dpToPx (float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5f rounds positive values to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, then 15; at density 2.625 it gives 26.75, then 26.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 发送消息
	 * @param whatValue
	 * @param objValue
	 */
	protected void postMessage (int whatValue, Object objValue) {
		Message msg = new Message();
		msg.what = whatValue;
		msg.obj = objValue;
		// Delivery happens on the handler's own thread, so onMessage runs there whichever thread
		// posted.
		handler.sendMessage(msg);
	}

	public abstract void onMessage(Message message);

	/**
	 * 获取acitvity
	 * @return
	 */
	protected Activity getActivity() {
		return activity;
	}

	/**
	 * 获取请求的订单信息
	 * @return
	 */
	protected RequestOrderInfo getOrderInfo() {
		return orderInfo;
	}

	/**
	 * 获取时间戳
	 * @return
	 */
	protected String getTimestamp() {
		// Fourteen digits down to the second in the default time zone; used as the order number,
		// so two orders within one second share it.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

		return df.format(new Date(System.currentTimeMillis()));
	}
}
