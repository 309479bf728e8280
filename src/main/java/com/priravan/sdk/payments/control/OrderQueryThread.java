/*
 * Runs the order status query on its own thread and turns its status code into a controller
 * message: "1" posts 0 (paid), "20013" posts 2 (submitted, awaiting result), and any other code
 * posts 1 (failed), each with re[1] as text.
 */
package com.priravan.sdk.payments.control;

import com.priravan.sdk.payments.request.QueryOrderRequest;

class OrderQueryThread extends Thread {
	private final String orderId;
	final PaymentController controller;

	OrderQueryThread(PaymentController controller, String orderId) {
		this.controller = controller;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		QueryOrderRequest orderRequest = new QueryOrderRequest(
				controller.getActivity());
		orderRequest.setRequestArgs(orderId);
		// queryResult must already exist; startOrderQuery creates it just before starting this
		// thread.
		orderRequest.setResultArgs(controller.queryResult);
		String[] re = orderRequest.execute();
		if ("1".equals(re[0]))
			controller.postMessage(0, re[1]);
		else if ("20013".equals(re[0])) {
			controller.postMessage(2, re[1]);
		} else
			controller.postMessage(1, re[1]);

	}
}
