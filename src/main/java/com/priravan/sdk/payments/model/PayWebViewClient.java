/*
 * WebView client for the in-app payment page that drives a shared progress bar and routes links.
 * Page start shows the bar and page finish hides it; a load error hides the bar, shows the
 * supplied error text and blanks the page. Links with the tel:, geo:, sms: and mailto: schemes,
 * and URLs ending in the listed suffixes, go to other apps through the activity; every other URL
 * loads into the same web view. Certificate errors cancel the load.
 */
package com.priravan.sdk.payments.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priravan.pay.AlipayWapActivity;

public final class PayWebViewClient  extends WebViewClient{

	private Handler handler = new Handler();
	private long timeoutMillis = 5000L;

    AlipayWapActivity activity;
    ProgressBar progressBar;
    WebView webView;
    TextView errorView;

    public PayWebViewClient(AlipayWapActivity activity, WebView webView, ProgressBar progressBar, TextView tv) {
        this.webView = webView;
        this.progressBar = progressBar;
        this.activity = activity;
        this.errorView = tv;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.progressBar.setVisibility(View.INVISIBLE);
        // Resetting secondary progress to 0 keeps an old value from showing on the next page;
        // ProgressWebChromeClient.onProgressChanged writes to the same bar.
        this.progressBar.setSecondaryProgress(0);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setSecondaryProgress(0);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.progressBar.setSecondaryProgress(0);
        this.errorView.setVisibility(View.VISIBLE);
        // Style 0 is SCROLLBARS_INSIDE_OVERLAY; the empty loadData then replaces the failed page,
        // so only the error view is left to show the problem.
        this.webView.setScrollBarStyle(0);
        this.webView.loadData("", "text/html", "UTF-8");
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Every certificate error stops the load; there is no choice per error type.
        sslErrorHandler.cancel();
    }


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    if (url.startsWith("tel:")) {
	    	Intent intent = new Intent(Intent.ACTION_DIAL);
	    	intent.setData(Uri.parse(url));
	    	activity.startActivity(intent);
	    } else if (url.startsWith("geo:")) {
	    	Intent intent = new Intent(Intent.ACTION_VIEW);
	    	intent.setData(Uri.parse(url));
			activity.startActivity(intent);
        } else if (url.startsWith("sms:")) {
            // For "sms:12345?body=hello", number is the text between the 4-character prefix and
            // '?', "12345", and smsBody is "hello"; the body is read only when body= opens the
            // query, otherwise it stays empty.
            String smsBody = "";
            String number;
            int index = url.indexOf('?');
            if (index == -1) {
                number = url.substring(4);
            } else {
                number = url.substring(4, index);
                String query = Uri.parse(url).getQuery();
                if (query != null && query.startsWith("body=")) {
                    smsBody = query.substring(5);
                }
            }
            Uri uri = Uri.parse("smsto:" + number);
        	Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", smsBody);
            activity.startActivity(intent);
        } else if (url.startsWith("mailto:")) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
 	    	intent.setData(Uri.parse(url));
        	activity.startActivity(intent);
        } else if (url.endsWith(".mp4")||url.endsWith("some other supported type")) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		}else{
			webView.loadUrl(url);
		}
		
		// Returning true for every URL means the WebView never loads a link by itself; the else
		// branch above is what loads ordinary pages.
		return true;
	}
}
