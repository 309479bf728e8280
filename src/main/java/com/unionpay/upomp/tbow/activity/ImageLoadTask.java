/*
 * Background task that downloads the verify-code image for a VerifyCodeView. It then hides the
 * progress bar and shows the image view, using a bundled drawable when nothing could be loaded.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.tbow.network.request.VerifyCodeRequest;
import com.unionpay.upomp.tbow.utils.ShareConfig;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

final class ImageLoadTask extends AsyncTask {
	private VerifyCodeView owner;
	ImageLoadTask(VerifyCodeView owner) {
		this.owner = owner;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		// With no pending request on the view, it passes an empty address instead of
		// VerifyCodeRequest.imageUrl.
		String urlStr = owner.request == null ? "" : VerifyCodeRequest.imageUrl;
		return VerifyCodeView.fetchDrawable(urlStr);
	}
	@Override
	protected final void onPostExecute(Object result) {
		Drawable drawable = (Drawable)result;
		super.onPostExecute(drawable);
		owner.progressBar.setVisibility(View.GONE);
		owner.imageView.setVisibility(View.VISIBLE);
		// A null result, as fetchDrawable returns after an IOException, sets the bundled image as
		// the background instead.
		if (drawable == null) {
			int drawableId = MyBaseActivity
					.getResourceId("drawable",
							"upomp_tbow_input_btn_hq_click");
			owner.imageView.setBackgroundResource(drawableId);
		} else {
			owner.imageView.setImageDrawable(drawable);
		}
		ShareConfig.logDebug("onPostExecute", "imageView_verify_code VISIBLE");
	}
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
