/*
 * Fetches UnionPay order data. doRequest stamps the shared order with a timestamp order number,
 * the channel id and pay type "2", sends it through OrderXmlCodec and stores the reply in
 * manager.payData. onSuccess passes the returned string to the paymain activity under the key
 * "xml". Every failure shows the same fixed message for 3000 ms, whatever result[1] holds.
 */
package com.priravan.sdk.payments.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.OrderXmlCodec;
import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

class UnionPayTask extends PaymentTask {
	final UnionPayManager manager;
	private final PayChannelInfo request;

	UnionPayTask(UnionPayManager unionPayManager,
			BasePaymentManager bankManager, Context context,
			PayChannelInfo request) {
		super(bankManager, context);
		manager = unionPayManager;
		this.request = request;
	}

	protected void onSuccess(String[] result) {
		MyBaseActivity.q(manager.getActivity()
				.getPackageName());
		Intent intent = new Intent(manager.getActivity(),
				paymain.class);
		Bundle bundle = new Bundle();
		// The cast relies on the codec storing a String in payData for pay type "2".
		bundle.putString("xml", (String) manager.payData.getData());
		intent.putExtras(bundle);
		manager.getActivity().startActivity(intent);
	}

	protected String[] doRequest() {
		// A fresh response object each run, so parseResponse later reads this attempt's order id.
		manager.payData = new PaymentResponse();
		RequestOrderInfo orderInfo = manager.getOrderInfo();
		orderInfo.setOrderNo(manager.getTimestamp());
		orderInfo.setChannelId(request.getChannelId());
		orderInfo.setPayType("2");
		OrderXmlCodec securePay = new OrderXmlCodec(manager.getActivity());
		securePay.setRequestArgs(orderInfo);
		securePay.setResultArgs(manager.payData);
		return securePay.execute();
	}

	protected void onFailure(String[] result) {
		MessageDialog dlg = new MessageDialog(manager.getActivity());
		dlg.setMessage("已超时,请重新支付");

		dlg.showFor(3000);
	}
}
