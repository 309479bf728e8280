/*
 * Keeps the activity and order for an SMS payment and launches a SmsPayTask, passing itself as the
 * first two arguments. Its helpers give the task the context, the order, a fresh timestamp, and
 * parsing of the apply-order Ext xml into a RequestInfo.
 */
package com.priravan.sdk.payments.task;

import android.app.Activity;
import android.util.Xml;

import com.priravan.pay.RequestInfo;
import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.model.PayResponse;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.request.BaseRequest;
import com.priravan.sdk.payments.update.PayLog;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 短信支付: 申请订单(Type 7), 再由界面启动短信计费
 */
public final class SmsPayment implements PayCallback {
	PayResponse payResponse;
	private final Activity activity;
	private final RequestOrderInfo orderInfo;

	public SmsPayment(Activity activity, RequestOrderInfo orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	public void start(ChannelConfig config) {
		// Each call builds a new task, so start can be called again after an earlier payment has
		// finished.
		new SmsPayTask(this, this, activity, config).execute();
	}

	Activity getContext() {
		return activity;
	}

	RequestOrderInfo getOrderInfo() {
		return orderInfo;
	}

	static String newTimestamp() {
		return BaseRequest.currentTimestamp();
	}

	/**
	 * 解析申请订单返回的Ext: 以短信计费参数名为标签的xml
	 */
	static RequestInfo parseRequestInfo(String data) {
		RequestInfo info = new RequestInfo();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(data));
			// Moves to the root start tag. Each following start tag is read as one value with
			// nextText, and the loop ends at the root's end tag.
			parser.nextTag();
			// Example: "<r><softcode>A</softcode><keys>B</keys></r>" gives softcode A and keys B.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				info.setValue(parser.getName(), parser.nextText());
			}
		} catch (Exception e) {
			// Any parse error, including null data, is only logged; the values read up to that
			// point are still returned.
			PayLog.logException(e);
		}
		return info;
	}
}
