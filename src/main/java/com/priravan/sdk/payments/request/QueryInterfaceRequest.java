/*
 * Builds a QueryInterface request and reads its XML reply into payment channel entries.
 * buildSignSource stores a timestamp that writeBody then emits, so the signed string and the body
 * carry the same Ts, Type and Ext values, with args[0] as the type in both. parseResponse fills
 * the caller's list in resultArgs[0] and returns the St and Dc texts.
 */
package com.priravan.sdk.payments.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.priravan.sdk.payments.model.PayChannelInfo;
import com.priravan.sdk.payments.util.Base64;
import com.priravan.sdk.payments.util.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class QueryInterfaceRequest extends BaseRequest {

	public QueryInterfaceRequest(Context context) {
		super(context);
	}

	private String timestamp;

	@Override
	protected String getOperation() {
		return "QueryInterface";
	}

	@Override
	protected String buildSignSource(Object[] args) {
		// Stores the timestamp for writeBody to reuse, so this must run before writeBody for the
		// same request or Ts is written from an old or null value.
		timestamp = currentTimestamp();
		return timestamp + (String) args[0] + Base64.encode("N");
	}

	@Override
	protected void writeBody(Object[] args, XmlSerializer serializer) throws IOException {

		serializer.startTag(null, "Ts");
		serializer.text(timestamp);
		serializer.endTag(null, "Ts");

		serializer.startTag(null, "Type");
		serializer.text((String) args[0]);
		serializer.endTag(null, "Type");

		serializer.startTag(null, "Ext");
		serializer.text(Base64.encode("N"));
		serializer.endTag(null, "Ext");

	}

	@Override
	protected String[] parseResponse(Object[] resultArgs, String text) {

		// Index 0 gets the St text and index 1 the Dc text; either stays null if its tag is
		// absent.
		String[] result = new String[2];
		
		String amounts = "";
        String cardLengths = "";
		
		XmlPullParser parser = Xml.newPullParser();
		List<PayChannelInfo> channelList = (List<PayChannelInfo>) resultArgs[0];
		try {
			parser.setInput(new StringReader(text));
			int eventType = parser.getEventType();
			// Field tags fill the channel opened by the latest Inf start tag; a field tag before
			// any Inf meets null here and ends parsing through the catch below.
			PayChannelInfo channel = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("Inf".equalsIgnoreCase(parser.getName())) {
						channel = new PayChannelInfo();
					} else if ("Num".equalsIgnoreCase(parser.getName())) {
						channel.setChannelId(parser.nextText());
					} else if ("Type".equalsIgnoreCase(parser.getName())) {
						channel.setPayType(parser.nextText());
					} else if ("Name".equalsIgnoreCase(parser.getName())) {
						channel.setChannelName(parser.nextText());
					} else if ("Desc".equalsIgnoreCase(parser.getName())) {
						channel.setChannelDesc(parser.nextText());
					} else if ("Amt".equalsIgnoreCase(parser.getName())) {
						amounts = parser.nextText();
						if(!TextUtils.isEmpty(amounts)){
							// A comma list such as "10,20,50" becomes {"10","20","50"}; an empty
							// Amt leaves amounts unset.
							channel.setAmounts(amounts.split(","));
						}
					} else if ("Card".equalsIgnoreCase(parser.getName())) {
						cardLengths = parser.nextText();
						if(!TextUtils.isEmpty(cardLengths)){
							channel.setCardLengths(cardLengths.split(","));
						}
					}  else if ("Memo".equalsIgnoreCase(parser.getName())) {
						channel.setMemo(parser.nextText());
					}else if("St".equalsIgnoreCase(parser.getName())){
						result[0] = parser.nextText();
					} else if("Dc".equalsIgnoreCase(parser.getName())){
						result[1] = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// A channel enters the list only at its closing Inf tag, so an entry cut off
					// by a parse error is not added.
					if ("Inf".equalsIgnoreCase(parser.getName())) {
						Logger.logError(channel.getChannelName() + "" + channel.getChannelId() + ",desc=" + channel.getChannelDesc() + "" + amounts + ",cardLen=" + cardLengths + ", type=" + channel.getPayType());
						channelList.add(channel);
					}
					break;
				}
				eventType = parser.next();
			}
			
			return result;

		} catch (Exception e) {
			// Channels added before the error stay in the list, and the partly filled result is
			// returned.
			Logger.logException(e);
		}
		
		return result;
	}
}
