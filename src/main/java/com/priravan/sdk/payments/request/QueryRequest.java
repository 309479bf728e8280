/*
 * Builds the XML body for the QueryInterface operation and parses the XML reply into ChannelConfig
 * entries. buildSignSource picks a timestamp and stores it in a field. writeBody then writes that
 * same timestamp, the type from params[0] and an encoded ext value, so buildSignSource must run
 * before writeBody on the same instance. parseResponse appends each parsed channel to the list
 * passed in as input[0] and returns the St and Dc texts.
 */
package com.priravan.sdk.payments.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.priravan.sdk.payments.model.ChannelConfig;
import com.priravan.sdk.payments.update.PayLog;
import com.priravan.sdk.payments.util.Base64;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class QueryRequest extends BaseRequest {
	/**
	 * Set by buildSignSource and read by writeBody, so the signed timestamp and the Ts element
	 * always carry the same value.
	 */
	private String timestamp;
	
	public QueryRequest(Context context)
	{
		super(context);
	}
	
	@Override
	protected final String getOperation()
	{
		return "QueryInterface";
	}


	@Override
	protected final String buildSignSource(Object[] params)
	{
		// The signed string is timestamp, then type, then the encoded ext: the same three values
		// writeBody emits as Ts, Type and Ext, in that order.
		timestamp = currentTimestamp();
		StringBuilder sb = new StringBuilder();
		sb.append(timestamp).append((String) params[0]).append(Base64.encode("N"));
		return sb.toString();
	}


	@Override
	protected final void writeBody(Object[] params, XmlSerializer serializer) throws IOException
	{
		serializer.startTag(null, "Ts");
		serializer.text(timestamp);
		serializer.endTag(null, "Ts");
		serializer.startTag(null, "Type");
		serializer.text((String) params[0]);
		serializer.endTag(null, "Type");
		
		serializer.startTag(null, "Ext");
		serializer.text(Base64.encode("N"));
		serializer.endTag(null, "Ext");
	}


	@Override
	protected final String[] parseResponse(Object[] input, String body)
	{
		// result[0] gets the St text and result[1] the Dc text; either one stays null if its tag
		// never appears.
		String[] result = new String[2];
		// Parsed channels are appended to the caller's list rather than returned.
		List<ChannelConfig> pcs = (List<ChannelConfig>) input[0];
		final XmlPullParser parser = Xml.newPullParser();
		try
		{
			// amt and cardlength are not reset for each Inf, so the log line below can show values
			// carried over from an earlier entry.
			String amt = "";
			String cardlength = "";
			ChannelConfig config = null;
			parser.setInput(new StringReader(body));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						// An Inf start tag begins a new config and the tags below fill it in. If
						// one of them appears before any Inf, config is null and the resulting
						// exception ends parsing in the catch.
						if ("Inf".equalsIgnoreCase(parser.getName()))
						{
							config = new ChannelConfig();
						}
						else if ("Num".equalsIgnoreCase(parser.getName()))
						{
							// nextText returns the element's text and leaves the parser on its end
							// tag, which next() at the bottom of the loop then moves past.
							config.setChannelId(parser.nextText());
						}
						else if ("Type".equalsIgnoreCase(parser.getName()))
						{
							config.setPayType(parser.nextText());
						}
						else if ("Name".equalsIgnoreCase(parser.getName()))
						{
							config.setChannel(parser.nextText());
						}
						else if ("Desc".equalsIgnoreCase(parser.getName()))
						{
							config.setChannelDesc(parser.nextText());
						}
						else if ("Amt".equalsIgnoreCase(parser.getName()))
						{
							amt = parser.nextText();
							if (!TextUtils.isEmpty(amt))
							{
								// A list such as "10,20,50" becomes ["10","20","50"]; an empty
								// text leaves the config's amounts unset.
								String[] amts = amt.split(",");
								config.setAmounts(amts);
							}
						}
						else if ("Card".equalsIgnoreCase(parser.getName()))
						{
							cardlength = parser.nextText();
							if (!TextUtils.isEmpty(cardlength))
							{
								String[] cardlengths = cardlength.split(",");
								config.setCardLengths(cardlengths);
							}
						}
						else if ("Memo".equalsIgnoreCase(parser.getName()))
						{
							config.setMemo(parser.nextText());
						}
						else if ("St".equalsIgnoreCase(parser.getName()))
						{
							result[0] = parser.nextText();
						}
						else if ("Dc".equalsIgnoreCase(parser.getName()))
						{
							result[1] = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						// A config is added to the list only once its closing Inf tag is seen.
						if ("Inf".equalsIgnoreCase(parser.getName()))
						{
							PayLog.logErrorMessage(config.getChannel() + ", id=" + config.getChannelId() + ",desc=" + config.getChannelDesc()
									+ ",cardAmt=" + amt + ",cardLen=" + cardlength + ", type=" + config.getPayType());
							pcs.add(config);
						}
						break;
				}
				eventType = parser.next();
			}
		}
		catch (Exception e)
		{
			// Any failure stops the loop. Configs added so far stay in the list, and result keeps
			// whatever was read.
			PayLog.logException(e);
		}
		return result;
	}
}
