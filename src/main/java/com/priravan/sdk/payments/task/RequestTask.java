/*
 * Subclasses supply doRequest, which runs on the AsyncTask background thread. On the UI thread,
 * its String array result is routed by the first element: "1" goes to onLoadSucceeded, anything
 * else goes to onLoadFailed with the whole array. start stores a ChannelConfig for applyOrder
 * before executing.
 */
package com.priravan.sdk.payments.task;

import android.content.Context;
import android.os.AsyncTask;

import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.PayResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.ApplyOrderRequest;
import com.priravan.sdk.payments.request.BaseRequest;

/**
 * 网络请求任务: doRequest在后台线程执行, 结果在UI线程处理; 状态码"1"为成功
 */
abstract class RequestTask extends AsyncTask<Void, Void, String[]> {
	final Context context;
	ChannelConfig config;

	RequestTask(PayCallback payCallback, Context context) {
		this.context = context;
	}

	/**
	 * A task can be executed only once, as with any AsyncTask; a second start throws
	 * IllegalStateException.
	 */
	public void start(ChannelConfig config) {
		this.config = config;
		execute();
	}

	protected abstract void onLoadSucceeded();

	protected abstract void onLoadFailed(String[] resultDescriptor);

	protected abstract String[] doRequest();

	@Override
	protected final String[] doInBackground(Void... params) {
		return doRequest();
	}

	@Override
	protected final void onPostExecute(String[] result) {
		// doRequest must return a non-null array with at least one element; failure handlers in
		// the subclasses also read index 1.
		if ("1".equals(result[0])) {
			onLoadSucceeded();
		} else {
			onLoadFailed(result);
		}
	}

	/**
	 * 按支付方式申请订单
	 */
	final String[] applyOrder(RequestOrderInfo orderInfo, ChannelConfig config, PayResponse payResponse) {
		// Each application gets a new order number from the current timestamp. The channel id and
		// pay type come from config, which must be non-null.
		orderInfo.setOrderNo(BaseRequest.currentTimestamp());
		orderInfo.setChannelId(config.getChannelId());
		orderInfo.setPayType(config.getPayType());
		ApplyOrderRequest apply = new ApplyOrderRequest(context);
		apply.setRequestArgs(orderInfo);
		apply.setResultArgs(payResponse);
		return apply.execute();
	}
}
