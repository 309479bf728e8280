/*
 * Builds the QueryOrder request for the order id passed as the single request argument. It reads
 * the reply into the PaymentResponse passed as result argument. The body carries no ext data, only
 * the Base64 of "N", which also ends the signature source.
 */
package com.priravan.sdk.payments.request;

import android.content.Context;
import android.util.Xml;

import com.priravan.sdk.payments.model.NameValue;
import com.priravan.sdk.payments.model.PaymentResponse;
import com.priravan.sdk.payments.util.Base64;
import com.priravan.sdk.payments.util.Logger;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 查询订单请求
 * 
 */
public final class QueryOrderRequest extends BaseRequest {
	/**
	 * Written by buildSignSource and read by writeBody, so the body's Ts matches the signed value
	 * only because BaseRequest calls buildSignSource first. It is a separate call from the Mid
	 * timestamp and can differ from it.
	 */
	private String timestamp;

	public QueryOrderRequest(Context context) {
		super(context);
	}

	@Override
	protected final String getOperation() {
		return "QueryOrder";
	}

	@Override
	protected final String buildSignSource(Object v[]) {
		timestamp = currentTimestamp();
		// The signature source is Ts, order id and encoded "N", in the same order as the body
		// elements.
		return new StringBuilder(String.valueOf(timestamp)).append(
				(String) v[0]).append(Base64.encode("N")).toString();
	}

	@Override
	protected final void writeBody(Object[] v, XmlSerializer xmlserializer)
			throws IOException {
		xmlserializer.startTag(null, "Ts");
		xmlserializer.text(timestamp);
		xmlserializer.endTag(null, "Ts");
		xmlserializer.startTag(null, "Oid");
		xmlserializer.text((String) v[0]);
		xmlserializer.endTag(null, "Oid");
		xmlserializer.startTag(null, "Ext");
		xmlserializer.text(Base64.encode("N"));
		xmlserializer.endTag(null, "Ext");
	}

	@Override
	protected final String[] parseResponse(Object v[], String r) {
		String resultDescriptor[] = new String[2];
		XmlPullParser xmlPullParser;
		PaymentResponse payResponse;
		NameValue nv;
		xmlPullParser = Xml.newPullParser();
		payResponse = (PaymentResponse) v[0];

		try {
			xmlPullParser.setInput(new StringReader(r));
			for (int evtType = xmlPullParser.getEventType(); evtType != XmlPullParser.END_DOCUMENT; evtType = xmlPullParser
					.next()) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if ("Ts".equalsIgnoreCase(xmlPullParser.getName()))
						payResponse.setCode(xmlPullParser.nextText());
					else if ("Oid".equalsIgnoreCase(xmlPullParser.getName()))
						payResponse.setOrderId(xmlPullParser.nextText());
					else if ("Ext".equalsIgnoreCase(xmlPullParser.getName())) {
						// Ext is stored undecoded as the value of a new NameValue. St and Dc fill
						// the returned pair, and an exception leaves whatever was read so far.
						nv = new NameValue();
						nv.setValue(xmlPullParser.nextText());
						payResponse.setData(nv);
						Logger.logError("Response Cid = " + getOperation()
								+ " <Ext> " + nv.getName());
					} else if ("St".equalsIgnoreCase(xmlPullParser.getName()))
						resultDescriptor[0] = xmlPullParser.nextText();
					else if ("Dc".equalsIgnoreCase(xmlPullParser.getName()))
						resultDescriptor[1] = xmlPullParser.nextText();
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}

		return resultDescriptor;
	}
}
