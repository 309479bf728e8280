/*
 * Runs an ApplyOrder request with pay type "7" for the host payment. On success it turns the
 * returned data into a RequestInfo and starts the payment on the host's activity; on failure it
 * shows a fixed message dialog.
 */
package com.priravan.sdk.payments.task;

import android.content.Context;

import com.priravan.pay.AnzhiSmsActivity;
import com.priravan.pay.MessageDialog;
import com.priravan.pay.RequestInfo;
import com.priravan.sdk.payments.request.ApplyOrderRequest;
import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.PayResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.update.PayLog;

/**
 * 短信支付请求网络类
 * 
 */
final class SmsPayTask extends RequestTask {
	private final ChannelConfig orderInfo;
	final SmsPayment host;

	/**
	 * SmsPayTask构造方法
	 */
	SmsPayTask(SmsPayment host, PayCallback payCallback, Context context,ChannelConfig orderInfo) {
		super(payCallback, context);
		this.host = host;
		this.orderInfo = orderInfo;
	}

	/**
	 * 根据返回数据加载成功
	 */
	@Override
	protected final void onLoadSucceeded() {
		PayLog.logErrorMessage("onLoadedSuccessed:" + host.payResponse.getData().toString());
		// getData() must be non-null here, and host.getContext() must be the activity class cast
		// to below, or the cast throws.
		final RequestInfo info = SmsPayment.parseRequestInfo(host.payResponse.getData().toString());
		((AnzhiSmsActivity) host.getContext()).startPayment(info);
	}

	/**
	 * 网络链接错误
	 */
	@Override
	protected final void onLoadFailed(String[] resultDescriptor) {
		// The status pair is not used; the dialog always shows the same fixed text.
		final MessageDialog dialog = new MessageDialog(host.getContext());
		dialog.setMessage("\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
		dialog.show();
	}

	/**
	 * 申请订单网络请求
	 */
	@Override
	protected final String[] doRequest() {
		// A fresh PayResponse per request keeps onLoadSucceeded from reading data left by an
		// earlier attempt. Pay type "7" makes ApplyOrderRequest store the Base64-decoded Ext text
		// as the data.
		host.payResponse = new PayResponse();
		final RequestOrderInfo reqInfo = host.getOrderInfo();
		reqInfo.setOrderNo(SmsPayment.newTimestamp());
		reqInfo.setChannelId(orderInfo.getChannelId());
		reqInfo.setPayType("7");
		ApplyOrderRequest apply = new ApplyOrderRequest(host.getContext());
		apply.setRequestArgs(reqInfo);
		apply.setResultArgs(host.payResponse);
		return apply.execute();
	}
}
