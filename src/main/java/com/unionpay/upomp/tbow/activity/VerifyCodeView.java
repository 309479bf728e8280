/*
 * Drives a verify-code widget made of an input field, an image and a progress bar. refresh sends a
 * VerifyCodeRequest and swaps the image for the progress bar. ImageLoadTask later downloads the
 * image and shows it again. The loading flag blocks overlapping refreshes. reset and reload clear
 * it, and reload also starts the image load and cancels the host's connection while it is still
 * this request.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class VerifyCodeView {
	ImageView imageView;
	ProgressBar progressBar;
	com.unionpay.upomp.tbow.network.request.VerifyCodeRequest request;
	private boolean loading;
	private BaseTabActivity host;
	private EditText inputField;
	/**
	 * ids holds the view ids in order: input field, image, progress bar. Tapping the image goes to
	 * VerifyCodeClickListener.
	 */
	public VerifyCodeView(BaseTabActivity host, int[] ids) {
		this.host = host;
		inputField = (EditText) this.host.findViewById(ids[0]);
		imageView = (ImageView) this.host.findViewById(ids[1]);
		progressBar = (ProgressBar) this.host.findViewById(ids[2]);
		imageView.setOnClickListener(new VerifyCodeClickListener(this));
	}
	static Drawable fetchDrawable(String urlString) {
		Drawable drawable = null;
		try {
			InputStream in = new URL(urlString).openStream();
			drawable = Drawable.createFromStream(in, "test");
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	public void refresh() {
		if (!loading) {
			request = new com.unionpay.upomp.tbow.network.request.VerifyCodeRequest();
			if (host.startNetRequest(request)) {
				loading = true;
				imageView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				inputField.setText("");
			} else {
				// If the request could not start, the image is loaded at once and the request is
				// dropped, leaving loading false.
				new ImageLoadTask(this).execute(new Void[0]);
				request = null;
			}
		}
	}
	public void reset() {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		loading = false;
		if (request != null) {
			request = null;
		}
	}
	public void reload() {
		if (loading) {
			new ImageLoadTask(this).execute(new Void[0]);
		}
		if (host.currentRequest == request) {
			host.cancelNetConnect();
		}
		loading = false;
	}
	public boolean isLoading() {
		return loading;
	}
	public String getText() {
		return inputField.getText().toString();
	}
}
