/*
 * Controller for the pay type screen: startFetchPayTypes runs a PayTypeFetchTask that uses
 * payMethods as its result target, and on success the activity shows the pay item list.
 */
package com.priravan.sdk.payments.control;

import android.os.Message;

import com.priravan.sdk.payments.PaymentsActivity;
import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;

import java.util.List;

public class PayTypeController extends BasePaymentManager {
	/**
	 * The caller's list object itself, stored as passed and handed to the fetch request as its
	 * result target.
	 */
	List payMethods;

	public PayTypeController(PaymentsActivity activity,
			RequestOrderInfo orderInfo, List payMethods) {
		super(activity, orderInfo);
		this.payMethods = payMethods;
	}

	@Override
	public void onMessage(Message msg) {

	}

	public void startFetchPayTypes(PayChannelInfo payInfo) {
		PaymentTask fetcher = new PayTypeFetchTask(this, this,
				getActivity());
		fetcher.setMessage("正在获取支付方式");
		fetcher.start();
	}

}
