/*
 * Fetches the available pay methods into PayTypeController's payMethods list, then asks the
 * PaymentsActivity to show its pay item list. On failure it shows a dialog whose button finishes
 * the activity, so the screen cannot go on without pay methods.
 */
package com.priravan.sdk.payments.control;

import android.content.Context;

import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.PaymentsActivity;
import com.priravan.sdk.payments.request.QueryInterfaceRequest;

class PayTypeFetchTask extends PaymentTask {
	final PayTypeController controller;

	PayTypeFetchTask(PayTypeController controller, BasePaymentManager host,
			Context context) {
		super(host, context);
		this.controller = controller;
	}

	@Override
	protected void onSuccess(String[] result) {
		((PaymentsActivity) controller.getActivity()).showPayItemList();
	}

	@Override
	protected String[] doRequest() {
		QueryInterfaceRequest queryUrl = new QueryInterfaceRequest(controller
				.getActivity());
		// Passes "1" as the request argument; the result list is the controller's shared
		// payMethods.
		queryUrl.setRequestArgs("1");
		queryUrl.setResultArgs(controller.payMethods);
		String[] r = queryUrl.execute();

		return r;
	}

	@Override
	protected void onFailure(String[] result) {
		MessageDialog dialog = new MessageDialog(
				controller.getActivity());
		// Falls back to a fixed retry prompt when the request gave no message text in slot 1.
		dialog.setMessage(result[1] == null?"获取支付方式失败,请重试":result[1]);
		dialog.setPositiveListener(new ExitOnClickListener(this));
		dialog.show();
	}
}
