/*
 * In the background, applies for an order with the config set by start. On success it gives the
 * NameValue value from the response to AlipayWapActivity.loadBody. On any failure it shows a fixed
 * message.
 */
package com.priravan.sdk.payments.task;

import com.priravan.pay.AlipayWapActivity;
import com.priravan.pay.MessageDialog;
import com.priravan.sdk.payments.model.NameValue;
import com.priravan.sdk.payments.model.PayResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;

/**
 * 支付宝wap: 申请订单, 再把签名后的订单信息提交给wap页面
 */
public final class AlipayWapTask extends RequestTask {
	private final AlipayWapActivity activity;
	private final RequestOrderInfo orderInfo;
	private final PayResponse payResponse = new PayResponse();

	public AlipayWapTask(AlipayWapActivity activity, RequestOrderInfo orderInfo) {
		super(null, activity);
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	protected final String[] doRequest() {
		// config is null unless the task was launched with start(config) rather than execute();
		// applyOrder reads the channel id and pay type from it.
		return applyOrder(orderInfo, config, payResponse);
	}

	@Override
	protected final void onLoadSucceeded() {
		// The response data must be a NameValue here, or the cast throws on the UI thread.
		activity.loadBody(((NameValue) payResponse.getData()).getValue());
	}

	@Override
	protected final void onLoadFailed(String[] resultDescriptor) {
		MessageDialog dialog = new MessageDialog(activity);
		// No dismiss listener is set, so the screen stays open after this dialog closes.
		dialog.setMessage("\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5");
		dialog.show();
	}
}
