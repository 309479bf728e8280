/*
 * In the background, runs an apply-order request and then, only when it returns status "1", a
 * query of the new order's status; RequestTask routes the final status to the handlers. Success
 * shows the paid amount, broadcasts flag 1 and finishes the activity once the dialog is dismissed.
 * Status "20013" only shows a pending message and finishes on dismiss, with no broadcast. Any
 * other status shows a failure message, keeps the screen open and broadcasts flag 2 with the
 * server's description.
 */
package com.priravan.sdk.payments.task;

import android.app.Activity;
import android.content.Intent;

import com.priravan.pay.FailDismissListener;
import com.priravan.pay.MessageDialog;
import com.priravan.pay.SuccessDismissListener;
import com.priravan.sdk.payments.model.PayResponse;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.QueryOrderRequest;

/**
 * 手机充值卡支付: 申请订单, 再查询订单状态
 */
public final class MobileCardPayTask extends RequestTask {
	private final Activity activity;
	private final RequestOrderInfo orderInfo;
	private final PayResponse payResponse = new PayResponse();

	public MobileCardPayTask(Activity activity, RequestOrderInfo orderInfo) {
		super(null, activity);
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	protected final String[] doRequest() {
		String[] result = applyOrder(orderInfo, config, payResponse);
		// A failed apply result is returned unchanged, so the query never runs without an order
		// id.
		if (!"1".equals(result[0]))
			return result;
		// 状态: "1" 支付成功, "20013" 等待处理, 其他为失败
		QueryOrderRequest query = new QueryOrderRequest(activity);
		// The order id was filled into payResponse by applyOrder.
		query.setRequestArgs(payResponse.getOrderId());
		query.setResultArgs(new PaymentResponse());
		return query.execute();
	}

	@Override
	protected final void onLoadSucceeded() {
		MessageDialog dialog = new MessageDialog(activity);
		// Example: a price of 6.0f puts 6.0 into the message text.
		dialog.setMessage("成功支付" + orderInfo.getPrice() + "元");
		dialog.setOnDismissListener(new SuccessDismissListener(activity));
		dialog.setConfirmListener(null);
		dialog.show();
		// The broadcast goes out as soon as the dialog appears, before the user dismisses it.
		sendResult(1, null);
	}

	@Override
	protected final void onLoadFailed(String[] resultDescriptor) {
		MessageDialog dialog = new MessageDialog(activity);
		if ("20013".equals(resultDescriptor[0])) {
			dialog.setMessage("订单已经提交成功，请等待处理结果！");
			dialog.setOnDismissListener(new FailDismissListener(activity));
			dialog.setConfirmListener(null);
			dialog.show();
		} else {
			dialog.setMessage("支付失败");
			// No dismiss listener is set here, so closing this dialog leaves the payment screen
			// open for another try.
			dialog.showDialog();
			// Index 1 holds the server's description; if it is null, sendResult leaves desc out.
			sendResult(2, resultDescriptor[1]);
		}
	}

	/**
	 * 广播支付结果: flag 1 成功, 2 失败
	 */
	private void sendResult(int flag, String desc) {
		Intent intent = new Intent("com.priravan.pay.receiver_action");
		intent.putExtra("flag", flag);
		intent.putExtra("which", orderInfo.getWhich());
		intent.putExtra("orderId", payResponse.getOrderId());
		intent.putExtra("price", orderInfo.getPrice());
		if (desc != null)
			intent.putExtra("desc", desc);
		// setPackage limits delivery to receivers inside the app's own package.
		intent.setPackage(activity.getPackageName());
		activity.sendBroadcast(intent);
	}
}
