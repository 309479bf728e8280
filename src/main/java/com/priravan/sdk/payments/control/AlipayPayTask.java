/*
 * Runs the first Alipay step. On the worker thread it stamps the shared order with a timestamp
 * order number, the chosen channel id and pay type "3", sends it through OrderXmlCodec and stores
 * the reply in manager.payData. On success the reply's AccountInfo goes to queryPayResult; on
 * failure the text in result[1] shows for 3000 ms.
 */
package com.priravan.sdk.payments.control;

import android.content.Context;

import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.model.AccountInfo;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.OrderXmlCodec;

class AlipayPayTask extends PaymentTask {
	final AlipayManager manager;
	private final PayChannelInfo request;

	AlipayPayTask(AlipayManager alipayManager,
			BasePaymentManager bankManager, Context context,
			PayChannelInfo request) {
		super(bankManager, context);
		manager = alipayManager;
		this.request = request;
	}

	protected void onSuccess(String[] result) {
		// The cast relies on the codec storing an AccountInfo in payData for pay type "3".
		AccountInfo accountInfo = (AccountInfo) manager.payData.getData();
		manager.queryPayResult(accountInfo);
	}

	protected String[] doRequest() {
		// A fresh response object each run, so onSuccess never reads data from an earlier attempt.
		manager.payData = new PaymentResponse();
		RequestOrderInfo orderInfo = manager.getOrderInfo();
		orderInfo.setOrderNo(manager.getTimestamp());
		orderInfo.setChannelId(request.getChannelId());
		orderInfo.setPayType("3");
		OrderXmlCodec securePay = new OrderXmlCodec(manager.getActivity());
		securePay.setRequestArgs(orderInfo);
		securePay.setResultArgs(manager.payData);
		return securePay.execute();
	}

	protected void onFailure(String[] result) {
		MessageDialog dlg = new MessageDialog(manager.getActivity());
		dlg.setMessage(result[1]);

		dlg.showFor(3000);
	}
}
