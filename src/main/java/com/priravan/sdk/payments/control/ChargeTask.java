/*
 * Submits a charge for one pay channel and, on success, hands off to the order status query.
 * doRequest fills the controller's shared order info and a fresh payResult through OrderXmlCodec.
 * onSuccess reads the order id that the request put into payResult, and onFailure posts message 1
 * with the error text.
 */
package com.priravan.sdk.payments.control;

import android.content.Context;

import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.OrderXmlCodec;

class ChargeTask extends PaymentTask {
	private final PayChannelInfo payInfo;
	final PaymentController controller;

	ChargeTask(PaymentController controller, BasePaymentManager host,
			Context context, PayChannelInfo payInfo) {
		super(host, context);
		this.controller = controller;
		this.payInfo = payInfo;
	}

	@Override
	protected void onSuccess(String[] result) {
		controller.startOrderQuery(controller.payResult.getOrderId());
	}

	@Override
	protected String[] doRequest() {
		// Must be created before execute, since the codec writes the order id into it and
		// onSuccess and the broadcasts read it.
		controller.payResult = new PaymentResponse();
		RequestOrderInfo orderInfo = controller.getOrderInfo();
		// Mutates the controller's own order info object, so each charge overwrites the order
		// number.
		orderInfo.setOrderNo(controller.getTimestamp());
		orderInfo.setChannelId(payInfo.getChannelId());
		orderInfo.setPayType("1");
		OrderXmlCodec req = new OrderXmlCodec(controller
				.getActivity());
		req.setRequestArgs(orderInfo);
		req.setResultArgs(controller.payResult);
		String[] r = req.execute();
		return r;
	}

	@Override
	protected void onFailure(String[] result) {
		// Slot 1 of the result carries the error text, which becomes the failure broadcast's desc.
		controller.postMessage(1, result[1]);
	}

}
