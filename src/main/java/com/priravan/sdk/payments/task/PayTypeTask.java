/*
 * In the background, runs a query with argument "2" that fills payTypes. It then gives the list to
 * showPayTypes on success, or the description at index 1 to showError on failure.
 */
package com.priravan.sdk.payments.task;

import com.priravan.pay.AnzhiWoPaymentsTypeActivity;
import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.request.QueryRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取支付方式列表
 */
public final class PayTypeTask extends RequestTask {
	private final AnzhiWoPaymentsTypeActivity activity;
	private final List<ChannelConfig> payTypes = new ArrayList<ChannelConfig>();

	public PayTypeTask(AnzhiWoPaymentsTypeActivity activity) {
		// The activity launches this task with execute() rather than start(config), so config
		// stays null; doRequest does not read it.
		super(null, activity);
		this.activity = activity;
	}

	@Override
	protected final String[] doRequest() {
		QueryRequest request = new QueryRequest(activity);
		request.setRequestArgs("2");
		request.setResultArgs(payTypes);
		return request.execute();
	}

	@Override
	protected final void onLoadSucceeded() {
		activity.showPayTypes(payTypes);
	}

	@Override
	protected final void onLoadFailed(String[] resultDescriptor) {
		activity.showError(resultDescriptor[1]);
	}
}
