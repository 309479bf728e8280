/*
 * Exposed to wap page script. getProductDesc returns the description given at construction.
 * payResult records the outcome on the activity, broadcasts it, then has run finish the activity
 * on the UI thread.
 */
package com.priravan.sdk.payment.jsobj;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.priravan.pay.AlipayWapActivity;

/**
 * wap页面的js接口 "Android": 页面取商品信息, 并回报支付结果
 */
public final class JsCallBack implements Runnable {
	private final AlipayWapActivity activity;
	private final int which;
	private final String productDesc;

	public JsCallBack(AlipayWapActivity activity, int which, String productDesc) {
		this.activity = activity;
		this.which = which;
		this.productDesc = productDesc;
	}

	@JavascriptInterface
	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * 支付结果: 广播结果(flag 1 成功, 2 失败)并关闭页面
	 */
	@JavascriptInterface
	public void payResult(boolean paid, String orderId, String price, String desc) {
		activity.setPaid(paid);
		Intent intent = new Intent("com.priravan.pay.receiver_action");
		intent.putExtra("flag", paid ? 1 : 2);
		intent.putExtra("which", which);
		intent.putExtra("orderId", orderId);
		// parseFloat throws NumberFormatException on a null or non-numeric price; in that case no
		// broadcast is sent and the page stays open.
		intent.putExtra("price", Float.parseFloat(price));
		if (!paid)
			intent.putExtra("desc", desc);
		activity.sendBroadcast(intent);
		// JavascriptInterface methods are called off the main thread, so finish is posted to the
		// UI thread through this Runnable.
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
