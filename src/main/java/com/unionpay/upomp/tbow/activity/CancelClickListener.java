/*
 * Click handler that aborts the activity's current request: it resets the network state first,
 * then marks the current request as cancelled.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private BasePayActivity activity;

	CancelClickListener(BasePayActivity basePayActivity) {
		activity = basePayActivity;
	}
	
	/**
	 * 点击取消按钮后调用，重置网络状态并标记当前请求已取消.
	 */
	@Override
	public final void onClick(View view) {
		activity.resetNetState();
		activity.currentRequest.cancelled = true;
	}

}
