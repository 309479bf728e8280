/*
 * Fills one PluginInfo from the order text. Each tag and text pair that ConfigHolder.readTexts
 * reports is matched by name; unknown tags are skipped, and a repeated tag keeps its last value.
 * After reading, it builds the init body from merchantId and order id, and it reports success only
 * if the order id is present.
 */
package com.unionpay.upomp.tbow.network.message;

import com.unionpay.upomp.tbow.utils.ConfigHolder;
import com.unionpay.upomp.tbow.utils.PluginInfo;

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
			ConfigHolder.readTexts(xml, (tag, value) -> {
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
			});
		} catch (Exception e) {
			e.printStackTrace();
			// A failed read can leave result partly filled, so callers must check the return value
			// before using getResult.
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
