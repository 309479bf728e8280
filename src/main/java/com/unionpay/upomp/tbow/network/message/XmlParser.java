package com.unionpay.upomp.tbow.network.message;

import android.util.Xml;

import com.unionpay.upomp.tbow.utils.PluginInfo;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the order the host hands over as the "xml" extra:
 * &lt;upomp&gt; with merchantName, merchantId, merchantOrderId, merchantOrderTime (yyyyMMddHHmmss),
 * merchantOrderAmt (in fen) and sign (the merchant's signature of the order).
 */
public class XmlParser {

	private PluginInfo result = new PluginInfo();

	/**
	 * Returns false when the text is not XML or holds no order id.
	 */
	public boolean parse(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			String tag = "";
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
				} else if (event == XmlPullParser.END_TAG) {
					tag = "";
				} else if (event == XmlPullParser.TEXT) {
					String value = parser.getText();
					if (tag.equals("merchantName"))
						result.merchantName = value;
					else if (tag.equals("merchantId"))
						result.merchantId = value;
					else if (tag.equals("merchantOrderId"))
						result.orderId = value;
					else if (tag.equals("merchantOrderTime"))
						result.timestamp = value;
					else if (tag.equals("merchantOrderAmt"))
						result.amount = value;
					else if (tag.equals("sign"))
						result.signData = value;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// the init request names the merchant and the order
		result.requestBody = "<merchantId>" + result.merchantId + "</merchantId><merchantOrderId>"
				+ result.orderId + "</merchantOrderId>";
		return !result.orderId.equals("");
	}

	public PluginInfo getResult() {
		return result;
	}
}
