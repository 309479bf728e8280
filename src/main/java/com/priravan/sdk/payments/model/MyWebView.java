/*
 * Turns on JavaScript in the constructor that takes an AttributeSet, so a layout that inflates
 * this view gets script enabled with no further setup.
 */
package com.priravan.sdk.payments.model;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * wap支付页面使用的WebView, 开启JavaScript
 */
public final class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
