/*
 * Runs the second Alipay step: doRequest calls AlipayServiceHelper.pay on the worker thread, which
 * fills a fresh manager.payResult. onSuccess verifies that result with the account's public key.
 * It treats the payment as made only when verifyOrder returns 2, resultStatus is "9000" and
 * success is "true". Then flag 1 is broadcast to the host package and the activity finishes when
 * the dialog closes. Other untampered outcomes broadcast flag 2; no loading dialog is shown for
 * this task.
 */
package com.priravan.sdk.payments.control;

import android.content.Context;
import android.content.Intent;

import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.model.AccountInfo;
import com.priravan.sdk.payments.model.SignedOrder;

class PaymentResultTask extends PaymentTask {
	final AlipayManager manager;
	private final AccountInfo order;

	PaymentResultTask(AlipayManager alipayManager, BasePaymentManager bankManager,
			Context context, AccountInfo order) {
		super(bankManager, context);
		manager = alipayManager;
		this.order = order;
	}

	protected void onSuccess(String[] result) {
		int verifyResult = manager.verifyOrder(manager.payResult.getResult(), order.getPublicKey());
		// Result 1 means a non-RSA sign type or a failed signature; only a message is shown and
		// nothing is broadcast.
		if (verifyResult==1) {
			MessageDialog dlg = new MessageDialog(manager.getActivity());
			dlg.setMessage("您的订单信息已被非法篡改");
			dlg.show();
		} else {
			// Result 0, a reply that could not be parsed, also ends in the failure branch below.
			if (verifyResult == 2 && ("9000".equals(manager.payResult.getResultStatus())) && ("true".equalsIgnoreCase(manager.payResult.getSuccess()))) {
				MessageDialog dlg = new MessageDialog(manager.getActivity());
				dlg.setMessage("成功支付" + manager.getOrderInfo().getPrice() + "元");
				dlg.setPositiveListener(null);
				dlg.setOnDismissListener(new ResultDismissListener(this));
				dlg.show();
				
				// setPackage keeps the broadcast inside the host app; its extras are flag, which,
				// orderId from payData and price.
				Intent data = new Intent("com.priravan.pay.receiver_action");
				data.putExtra("flag", 1);
				data.putExtra("which", manager.getOrderInfo().getWhich());
				data.putExtra("orderId", manager.payData.getOrderId());
				data.putExtra("price", manager.getOrderInfo().getPrice());
				
				data.setPackage(manager.getActivity().getPackageName());
				manager.getActivity().sendBroadcast(data);
			} else {
				MessageDialog dlg = new MessageDialog(manager.getActivity());
				dlg.setMessage("支付失败");
				dlg.showFor(3000);
				
				Intent data = new Intent("com.priravan.pay.receiver_action");
				data.putExtra("flag", 2);
				data.putExtra("which", manager.getOrderInfo().getWhich());
				data.putExtra("orderId", manager.payData.getOrderId());
				data.putExtra("price", manager.getOrderInfo().getPrice());
				
				data.setPackage(manager.getActivity().getPackageName());
				manager.getActivity().sendBroadcast(data);
			}
		}
	}

	protected String[] doRequest() {
		// A new SignedOrder each run, so a result left by an earlier attempt is never verified.
		manager.payResult = new SignedOrder();
		AlipayServiceHelper helper = new AlipayServiceHelper();
		return helper.pay(manager.getActivity(), order.getPayInfo(), manager.payResult);
	}

	protected void onFailure(String[] result) {
		// Null when pay returned its empty two-slot array, so that failure shows no message.
		if (result[1] != null) {
			MessageDialog dlg = new MessageDialog(manager.getActivity());
			dlg.setMessage(result[1]);
			dlg.showFor(3000);
		}
	}
	
	/**
	 * 不显示dialog
	 * @see com.priravan.sdk.payments.control.PaymentTask#shouldShowDialog()
	 */
	protected boolean shouldShowDialog () {
		// Returns false, so start shows no loading dialog while the service call runs.
		return false;
	}
}
