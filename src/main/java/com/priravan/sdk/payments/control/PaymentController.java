/*
 * Drives the charge flow: startRecharge runs a ChargeTask, and its success starts an
 * OrderQueryThread. The thread's outcome reaches onMessage as message 0, 1 or 2. onMessage closes
 * the query progress dialog and shows the outcome. For 0 and 1 it also sends a broadcast limited
 * to the host package, with flag 1 or 2 plus the order's which, price and order id.
 */
package com.priravan.sdk.payments.control;

import android.content.Intent;
import android.os.Message;

import com.priravan.sdk.payments.LoadingDialog;
import com.priravan.sdk.payments.MessageDialog;
import com.priravan.sdk.payments.PaymentsActivity;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;

public class PaymentController extends BasePaymentManager {
	/**
	 * Replaced by each charge request and filled with the order id; read by the query start and by
	 * both broadcasts.
	 */
	PaymentResponse payResult;
	/**
	 * Recreated by startOrderQuery before each query thread starts, as that query's result target.
	 */
	PaymentResponse queryResult;
	/**
	 * Set only by startOrderQuery, so it is still null when the failure comes from the charge
	 * itself.
	 */
	private LoadingDialog progressDialog;

	public PaymentController(PaymentsActivity activity, RequestOrderInfo info) {
		super(activity, info);
	}

	void startOrderQuery(String orderId) {
		progressDialog = new LoadingDialog(
				getActivity());
		progressDialog.setMessage("查询订单状态,请稍后");
		progressDialog.setCancelable(false);
		progressDialog.show();
		queryResult = new PaymentResponse();
		new OrderQueryThread(this, orderId).start();
	}

	@Override
	public void onMessage(Message msg) {
		// Also reached for charge failures, where no progress dialog was created, hence the null
		// check.
		if (null != progressDialog && progressDialog.isShowing())
			progressDialog.dismiss();
		MessageDialog dialog = new MessageDialog(
				getActivity());
		switch (msg.what) {
		// Message 0 means the payment is confirmed; dismissing the dialog finishes the activity.
		case 0:
			dialog.setMessage("成功支付" + getOrderInfo().getPrice() + "元");
			dialog.setOnDismissListener(new FinishOnDismissListener(this));
			dialog.setPositiveListener(null);
			dialog.show();
			// 支付成功回调
			Intent intent = new Intent("com.priravan.pay.receiver_action");
			intent.putExtra("flag", 1);//标识1为支付成功  2为支付失败
			intent.putExtra("which", getOrderInfo().getWhich());
			intent.putExtra("orderId", payResult.getOrderId());
			intent.putExtra("price", getOrderInfo().getPrice());
			// Limits delivery to receivers in the host app's own package.
			intent.setPackage(getActivity().getPackageName());
			getActivity().sendBroadcast(intent);
			break;
		// Message 1 comes from either a failed charge or a failed query; unlike the other cases,
		// this dialog does not finish the activity.
		case 1:
			dialog.setMessage("支付失败");
			dialog.showFor(3000);
			// 支付失败回调
			Intent intent2 = new Intent("com.priravan.pay.receiver_action");
			intent2.putExtra("flag", 2);//标识1为支付成功  2为支付失败
			intent2.putExtra("which", getOrderInfo().getWhich());
			intent2.putExtra("orderId", payResult.getOrderId());
			intent2.putExtra("price", getOrderInfo().getPrice());
			// Failure text taken from slot 1 of the failing request's result.
			intent2.putExtra("desc", (String) msg.obj);
			intent2.setPackage(getActivity().getPackageName());
			getActivity().sendBroadcast(intent2);
			break;
		// Message 2 means the order is accepted but not yet settled; no broadcast is sent, and
		// dismissing finishes the activity.
		case 2:
			dialog.setMessage("订单已经提交成功，请等待处理结果！");
			dialog.setOnDismissListener(new ExitOnDismissListener(this));
			dialog.setPositiveListener(null);
			dialog.show();
			break;
		}
	}

	/**
	 * Entry point of the charge flow; payInfo supplies the channel id put into the order.
	 */
	public void startRecharge(PayChannelInfo payInfo) {
		PaymentTask recharge = new ChargeTask(this, this,
				getActivity(), payInfo);
		recharge.setMessage("充值中,请稍后");
		recharge.start();
	}
}
