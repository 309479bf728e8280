/*
 * Builds the ApplyOrder request and reads its reply. buildSignSource and writeBody take the same
 * RequestOrderInfo (v[0]) and emit the same fields in the same order. The first produces a
 * concatenated string for the signature, the second produces XML elements. Both embed the Base64
 * device, user and card document made by buildExtXml. parseResponse fills the PayResponse given as
 * result argument and returns the status pair. It decodes the Ext reply according to the pay type
 * read earlier in the same reply.
 */
package com.priravan.sdk.payments.request;

import android.content.Context;
import android.util.Xml;

import com.priravan.sdk.payments.model.NameValue;
import com.priravan.sdk.payments.model.PayResponse;
import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.update.PayLog;
import com.priravan.sdk.payments.update.PayUtils;
import com.priravan.sdk.payments.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.protocol.HTTP;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 申请订单请求
 * 
 */
public final class ApplyOrderRequest extends BaseRequest {
	public ApplyOrderRequest(Context context) {
		super(context);
	}

	@Override
	protected final String getOperation() {
		return "ApplyOrder";
	}

	/**
	 * 生成签名原文
	 * 
	 * @param v
	 * @return 签名内容
	 */
	@Override
	protected final String buildSignSource(Object[] v) {
		// getCallBack() must not be null, since equals is called on it here and again in
		// writeBody.
		RequestOrderInfo reqInfo = (RequestOrderInfo) v[0];
		// The rounded float is appended with StringBuilder.append(float), which prints the same
		// text as String.valueOf; a value of 1.5 therefore appears as 1.5 both in the signature
		// and in the Amount element.
		float wantPrice = PayUtils.roundAmount(reqInfo, reqInfo.getPrice());

		// BackInfo enters the signature only when CallBack is "1", while writeBody emits the
		// element for every value except "0"; the two agree for "0" and "1".
		String bInfo = reqInfo.getCallBack().equals("1") ? reqInfo.getBackInfo() : "";
		// Concatenation order is Ts, Num, Type, Desc, Amount, CallBack, BackInfo, Ext, mirroring
		// the element order in writeBody; a change to one side should be made to the other.
		return new StringBuilder(String.valueOf(reqInfo.getOrderNo()))
				.append(reqInfo.getChannelId()).append(reqInfo.getPayType())
				.append(PayUtils.stripWhitespace(reqInfo.getProductDesc()))
				.append(wantPrice)
				.append(PayUtils.stripWhitespace(reqInfo.getCallBack())).append(bInfo)
				.append(buildExtXml(reqInfo)).toString();
	}

	@Override
	protected final void writeBody(final Object[] v,
			final XmlSerializer xmlSerializer) throws IOException {
		RequestOrderInfo reqInfo = (RequestOrderInfo) v[0];
		xmlSerializer.startTag(null, "Ts");
		xmlSerializer.text(reqInfo.getOrderNo());
		xmlSerializer.endTag(null, "Ts");

		xmlSerializer.startTag(null, "Num");
		xmlSerializer.text(reqInfo.getChannelId());
		xmlSerializer.endTag(null, "Num");

		xmlSerializer.startTag(null, "Type");
		xmlSerializer.text(reqInfo.getPayType());
		xmlSerializer.endTag(null, "Type");

		xmlSerializer.startTag(null, "Desc");
		xmlSerializer.text(PayUtils.stripWhitespace(reqInfo.getProductDesc()));
		xmlSerializer.endTag(null, "Desc");

		xmlSerializer.startTag(null, "Amount");
		xmlSerializer.text(String.valueOf(PayUtils.roundAmount(reqInfo, reqInfo.getPrice())));
		xmlSerializer.endTag(null, "Amount");

		xmlSerializer.startTag(null, "CallBack");
		xmlSerializer.text(PayUtils.stripWhitespace(reqInfo.getCallBack()));
		xmlSerializer.endTag(null, "CallBack");

		if (!reqInfo.getCallBack().equals("0")) {
			xmlSerializer.startTag(null, "BackInfo");
			xmlSerializer.text(reqInfo.getBackInfo());
			xmlSerializer.endTag(null, "BackInfo");
		}

		xmlSerializer.startTag(null, "Ext");
		// buildExtXml runs a second time here and gives the same Base64 text as in the signature,
		// as long as the ext info does not change between the two calls.
		String extXml = buildExtXml(reqInfo);
		xmlSerializer.text(extXml);
		xmlSerializer.endTag(null, "Ext");
		// Ext 含卡号和卡密码, 不写入日志
		PayLog.logErrorMessage("Request Cid = " + getOperation() + " <Ext> built");
	}

	/**
	 * 解析申请订单的返回数据
	 * 
	 * @param v
	 *            外接作为参数的对象
	 * @param r
	 *            需要解释的返回数据字符串
	 * @return 状态码和内容组成的数组
	 */
	@Override
	protected final String[] parseResponse(final Object[] v, final String r) {
		// Slot 0 receives St and slot 1 receives Dc; either stays null when its element is missing
		// or parsing stops before it.
		String resultDescriptor[] = new String[2];
		XmlPullParser xmlPullParser = Xml.newPullParser();
		PayResponse payResponse = (PayResponse) v[0];
		try {
			// Any exception is logged and ends the loop, leaving in payResponse and the array
			// whatever was read so far.
			xmlPullParser.setInput(new StringReader(r));
			for (int evtType = xmlPullParser.getEventType(); evtType != XmlPullParser.END_DOCUMENT; evtType = xmlPullParser
					.next()) { // 获取事件类型
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if ("Ts".equalsIgnoreCase(xmlPullParser.getName()))
						payResponse.setCode(xmlPullParser.nextText());
					else if ("Oid".equalsIgnoreCase(xmlPullParser.getName()))
						payResponse.setOrderId(xmlPullParser.nextText());
					else if ("Type".equalsIgnoreCase(xmlPullParser.getName())) {
						payResponse.setPayType(xmlPullParser.nextText());
					} else if ("St".equalsIgnoreCase(xmlPullParser.getName())) {
						resultDescriptor[0] = xmlPullParser.nextText();
					} else if ("Dc".equalsIgnoreCase(xmlPullParser.getName())) {
						resultDescriptor[1] = xmlPullParser.nextText();
					} else if ("Ext".equalsIgnoreCase(xmlPullParser.getName())) {
						// 解码Ext内容
						String t = Base64.decode(xmlPullParser.nextText(), HTTP.UTF_8);
						PayLog.logErrorMessage("Reponse Cid = " + getOperation()
								+ " <Ext> " + t);
						// This branch depends on Type appearing before Ext in the reply. Type "8"
						// is split into key and signed string, and "2" and "7" keep the decoded
						// text. Any other or missing type leaves the data unset.
						if ("8".equalsIgnoreCase(payResponse.getPayType())) {
							NameValue nameValue = parseSignedContent(t);
							payResponse.setData(nameValue);
						} else if ("2".equalsIgnoreCase(payResponse.getPayType())) {
							payResponse.setData(t);
						} else if ("7".equalsIgnoreCase(payResponse.getPayType())) {
							payResponse.setData(t);
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			PayLog.logException(ex);
		}
		return resultDescriptor;
	}

	/**
	 * 解析xml
	 * 
	 * @param c
	 *            解析的xml文本
	 * @return 解析后的对象
	 */
	private static NameValue parseSignedContent(String c) {
		StringBuilder requestData = new StringBuilder();
		NameValue nameValue = new NameValue();
		try {
			// The text is URL-decoded first and only then parsed as XML.
			c = URLDecoder.decode(c, HTTP.UTF_8);// 解码
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(c));
			for (int evtType = xmlPullParser.getEventType(); evtType != XmlPullParser.END_DOCUMENT; evtType = xmlPullParser
					.next()) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// Tags are handled in document order. The content text is appended as is, then
					// the sign value URL-encoded and in quotes; a fixed RSA sign type is added
					// after the loop. Content a=1 with sign xy gives
					// a=1&sign="xy"&sign_type="RSA". The publickey element becomes the name.
					if ("content".equalsIgnoreCase(xmlPullParser.getName())) {
						requestData.append(xmlPullParser.nextText());
					} else if ("sign".equalsIgnoreCase(xmlPullParser.getName())) {
						requestData.append("&sign=").append("\"")
								.append(URLEncoder.encode(xmlPullParser.nextText()))
								.append("\"");
					} else if ("publickey".equalsIgnoreCase(xmlPullParser
							.getName())) {
						nameValue.setName(xmlPullParser.nextText());
					}
					break;
				default:
					break;
				}
			}
			requestData.append("&").append("sign_type=").append("\"RSA\"");
			// The value is set only after the whole document parses; after an exception the
			// returned NameValue may hold just a name, or nothing.
			nameValue.setValue(requestData.toString());
		} catch (Exception ex) {
			PayLog.logException(ex);
		}
		return nameValue;
	}

	/**
	 * 把请求处理的对象转化成xml文本
	 * 
	 * @param reqInfo
	 * @return xml文本
	 */
	private static String buildExtXml(final RequestOrderInfo reqInfo) {
		// Guarded fields fall back to fixed text when their getter throws: deviceid, IMSI and Imei
		// get fifteen zeros, device_type gets unknown, net_server gets 4, mac gets the word null,
		// and the rest get empty. os, os_ver, screen, Id, Email and the card fields have no guard.
		// An exception there, or a null ext, makes the method return the Base64 of "N".
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		try {
			ReqApplyOrderExtInfo ext = reqInfo.getExtInfo();
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(byteOutputStream, HTTP.UTF_8);
			xmlSerializer.startDocument(HTTP.UTF_8, true);

			xmlSerializer.startTag(null, "Info");

			xmlSerializer.startTag(null, "device");
			xmlSerializer.startTag(null, "deviceid");
			try {
				xmlSerializer.text(ext.getImei());
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("000000000000000");
			}
			xmlSerializer.endTag(null, "deviceid");

			xmlSerializer.startTag(null, "ip");
			try {
				xmlSerializer.text(ext.getIp());
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("");
			}
			xmlSerializer.endTag(null, "ip");
			xmlSerializer.startTag(null, "os");
			xmlSerializer.text(ext.getOs());
			xmlSerializer.endTag(null, "os");
			xmlSerializer.startTag(null, "os_ver");
			xmlSerializer.text(ext.getOsVersion());
			xmlSerializer.endTag(null, "os_ver");

			xmlSerializer.startTag(null, "tel");
			try {
				xmlSerializer.text(ext.getTel());
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("");
			}
			xmlSerializer.endTag(null, "tel");
			xmlSerializer.startTag(null, "device_type");
			try {
				xmlSerializer.text(ext.getDeviceType()); // 机型
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("unknown");
			}
			xmlSerializer.endTag(null, "device_type");
			xmlSerializer.startTag(null, "net_server");
			try {
				xmlSerializer.text(ext.getNetServer()); // 运营商
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("4");
			}
			xmlSerializer.endTag(null, "net_server");
			xmlSerializer.startTag(null, "net_type");
			try {
				xmlSerializer.text(ext.getNetType()); // 网络类型
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("");
			}

			xmlSerializer.endTag(null, "net_type");
			xmlSerializer.startTag(null, "screen");
			xmlSerializer.text(ext.getScreen()); // 分辨率
			xmlSerializer.endTag(null, "screen");
			xmlSerializer.startTag(null, "IMSI");
			try {
				xmlSerializer.text(ext.getImsi());
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("000000000000000");
			}
			xmlSerializer.endTag(null, "IMSI");
			
			xmlSerializer.startTag(null, "mac");
			try {
				xmlSerializer.text(ext.getMac());
			} catch (Exception e) {
				PayLog.logErrorMessage(e.toString());
				xmlSerializer.text("null");
			}
			xmlSerializer.endTag(null, "mac");
			xmlSerializer.endTag(null, "device");

			// User repeats the IMEI and phone number already written under device, each through
			// its own getter call and fallback.
			xmlSerializer.startTag(null, "User");
			xmlSerializer.startTag(null, "Imei");
			try {
				xmlSerializer.text(ext.getImei());
			} catch (Exception e) {
				PayLog.logException(e);
				xmlSerializer.text("000000000000000");
			}
			xmlSerializer.endTag(null, "Imei");
			
			xmlSerializer.startTag(null, "Id");
			xmlSerializer.text(ext.getUserId());
			xmlSerializer.endTag(null, "Id");
			
			xmlSerializer.startTag(null, "Email");
			xmlSerializer.text(ext.getEmail());
			xmlSerializer.endTag(null, "Email");
			
			xmlSerializer.startTag(null, "Tel");
			try {
				xmlSerializer.text(ext.getTel());
			} catch (Exception e) {
				xmlSerializer.text("");
				PayLog.logException(e);
			}
			xmlSerializer.endTag(null, "Tel");
			xmlSerializer.endTag(null, "User");

			xmlSerializer.startTag(null, "Card");
			xmlSerializer.startTag(null, "Cnum");
			xmlSerializer.text(ext.getCardNumber());
			xmlSerializer.endTag(null, "Cnum");

			xmlSerializer.startTag(null, "Pwd");
			xmlSerializer.text(ext.getCardPassword());
			xmlSerializer.endTag(null, "Pwd");

			xmlSerializer.startTag(null, "Amt");
			xmlSerializer.text(String.valueOf(ext.getCardAmount()));
			xmlSerializer.endTag(null, "Amt");
			xmlSerializer.endTag(null, "Card");
			xmlSerializer.endTag(null, "Info");
			xmlSerializer.endDocument();
		} catch (Exception e) {
			PayLog.logErrorMessage("getExtInfo error:" + e);
			return Base64.encode("N");
		}
		// 内容含卡密码等敏感信息，不写入日志
		PayLog.logErrorMessage("getExtInfo built");
		// The whole serialized document, declaration included, is Base64-encoded so it fits as
		// text inside the Ext element.
		return Base64.encode(byteOutputStream.toByteArray());
	}
}
