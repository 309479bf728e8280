/*
 * Chrome client that shows page load progress on a progress bar and keeps pop-up windows inside
 * one web view. New windows get the web view passed to the constructor, and the remaining
 * overrides only call the default behaviour.
 */
package com.priravan.sdk.payments.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class ProgressWebChromeClient extends WebChromeClient {

    ProgressBar progressBar;
    Context context;
    WebView webView;

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,boolean isUserGesture,Message resultMsg) {
        // new windows are opened in the existing web view
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        // Handing over the existing view and sending the message completes the window request, so
        // the new page loads into the current view and no separate one is created.
        transport.setWebView(webView);
        resultMsg.sendToTarget();
        return true;
    }

    public ProgressWebChromeClient(Context context, ProgressBar progressBar, WebView webView) {
        this.progressBar = progressBar;
        this.context = context;
        this.webView = webView;

    }

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 40 the bar is shown with secondary progress 40; at 100 it is hidden and reset to 0,
		// the same as PayWebViewClient does when a page finishes.
		if (newProgress < 100) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setSecondaryProgress(newProgress);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setSecondaryProgress(0);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onCloseWindow(WebView view) {
		super.onCloseWindow(view);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}
}
