/*
 * Base for the SDK's XML requests. A subclass supplies the command name, a signature source and
 * the body elements; execute wraps them, sends them and passes the decrypted reply back to the
 * subclass. The key, secret and service address are process-wide statics that must be set before
 * execute. setRequestArgs and setResultArgs supply the arrays handed to the subclass for building
 * and for parsing. Every failure path in execute ends in the same two-element "-1" result instead
 * of an exception.
 */
package com.priravan.sdk.payments.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.priravan.sdk.payments.net.ApiClient;
import com.priravan.sdk.payments.util.Logger;
import com.priravan.sdk.payments.util.TripleDesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.protocol.HTTP;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 请求的基类
 * 
 */
public abstract class BaseRequest {
	public static String appKey = null;
	public static String appSecret = null;
	/** 支付服务地址, 为空时使用默认地址 */
	public static String appExtra = null;
	private Object callbackArgs[];
	private Object params[];
	
	protected Context context;

	public BaseRequest(Context cx) {
		context = cx;
	}

	/**
	 * 生成当前时间的time
	 * 
	 * @return
	 */
	public static String currentTimestamp() {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		// The result is 14 digits, year through second, in the device's time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取appKey字符串
	 * 
	 * @return 字符串
	 */
	private static String getAppKey() {
		if (TextUtils.isEmpty(appKey))
			throw new RuntimeException("app_key is null!");
		return appKey;
	}

	/**
	 * 获取appSecret字符串
	 * 
	 * @return 字符串
	 */
	private static String getAppSecret() {
		if (TextUtils.isEmpty(appSecret))
			throw new RuntimeException("app_secret is null!");
		return appSecret;
	}

	/**
	 * 生成完整的请求xml
	 * 
	 * @return 请求xml文本，失败时为null
	 */
	private String buildRequestXml() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(byteArrayOutputStream, HTTP.UTF_8);
			xmlSerializer.startDocument(HTTP.UTF_8, true);
			xmlSerializer.startTag(null, "Req");

			xmlSerializer.startTag(null, "H"); // 头部
			xmlSerializer.startTag(null, "Ver");
			xmlSerializer.text("2.12");
			xmlSerializer.endTag(null, "Ver");
			xmlSerializer.startTag(null, "Cid");
			xmlSerializer.text(getOperation());
			xmlSerializer.endTag(null, "Cid");
			xmlSerializer.startTag(null, "AppKey");
			// An empty appKey throws here, outside the inner try blocks, so the outer catch logs
			// it and the method returns null.
			xmlSerializer.text(getAppKey());
			xmlSerializer.endTag(null, "AppKey");
			xmlSerializer.startTag(null, "Mid");
			String timestamp = currentTimestamp();
			xmlSerializer.text(timestamp);
			xmlSerializer.endTag(null, "Mid");
			xmlSerializer.startTag(null, "Si"); // 设置签名
			// Si is TripleDesCipher.hash of the sign source, the same timestamp written to Mid and
			// the app key; any exception leaves Si empty but the request is still built.
			try {
				// buildSignSource runs before buildBodyXml, and QueryOrderRequest relies on this
				// by setting its Ts in buildSignSource and reading it in writeBody.
				String signSource = buildSignSource(params);
				xmlSerializer.text(TripleDesCipher.hash(signSource + timestamp
						+ getAppKey()));
			} catch (Exception e) {
				xmlSerializer.text("");
			}
			xmlSerializer.endTag(null, "Si");
			xmlSerializer.endTag(null, "H");

			xmlSerializer.startTag(null, "B"); // 数据
			try {
				// The body document is encrypted with the app secret; an empty secret throws
				// inside this try and leaves B empty rather than aborting.
				xmlSerializer.text(TripleDesCipher.encrypt(buildBodyXml(),
						getAppSecret()));
			} catch (Exception e) {
				xmlSerializer.text("");
			}
			xmlSerializer.endTag(null, "B");
			xmlSerializer.endTag(null, "Req");
			xmlSerializer.endDocument();
			String extXml = new String(byteArrayOutputStream.toByteArray(),
					HTTP.UTF_8);
			return extXml;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}

	/**
	 * 生成文本B
	 * 
	 * @return
	 */
	private String buildBodyXml() {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(byteOutputStream, HTTP.UTF_8);
			xmlSerializer.startDocument(HTTP.UTF_8, true);
			xmlSerializer.startTag(null, "B");
			writeBody(params, xmlSerializer);
			xmlSerializer.endTag(null, "B");
			xmlSerializer.endDocument();
			String extXml = new String(byteOutputStream.toByteArray(),
					HTTP.UTF_8);
			Logger.logError("Request Cid = " + getOperation() + " <B> built"); // 控制台记录：Request Cid = ApplyOrder <B> built, 文本含卡号卡密码, 不写入日志
			return extXml;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}

	/**
	 * 外接使用的xml接口同步抽象解析方法
	 * 
	 * @param r
	 *            请求去需要解析的字符串
	 * @return 解析完成后的字符串
	 */
	protected abstract String[] parseResponse(Object v[], String r);
	protected abstract String getOperation();
	protected abstract String buildSignSource(Object v[]);
	protected abstract void writeBody(Object v[], XmlSerializer s)
			throws IOException;

	public final void setRequestArgs(Object... v) {
		params = v;
	}

	public final void setResultArgs(Object... v) {
		callbackArgs = v;
	}

	/**
	 * 调用网络请求接口
	 * 
	 * @return
	 */
	public final String[] execute() {
		String request = buildRequestXml();
		if (request == null)
			return new String[] { "-1", "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" };
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			// The request goes to appExtra when it is set and to the built-in default address
			// otherwise; an empty reply yields the failure pair.
			String response = ApiClient.getInstance(context).post(
					request,
					getOperation(),
					TextUtils.isEmpty(appExtra) ? "http://pay.vendor.example/ws/payservice?wsdl" : appExtra);
			if (TextUtils.isEmpty(response))
				return new String[] { "-1", "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" };
			xmlPullParser.setInput(new StringReader(response));
			for (int evtType = xmlPullParser.getEventType(); evtType != XmlPullParser.END_DOCUMENT; evtType = xmlPullParser
					.next()) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					// Sc and Msg are matched but ignored. Only the first B element counts: its
					// decrypted text goes to parseResponse with the result args, and that array is
					// returned as is. A reply without B falls through to the failure pair.
					if ("Sc".equalsIgnoreCase(xmlPullParser.getName()))
						;
					else if ("Msg".equalsIgnoreCase(xmlPullParser.getName()))
						;
					else if ("B".equalsIgnoreCase(xmlPullParser.getName())) {
						String content = TripleDesCipher.decrypt(
								xmlPullParser.nextText(), getAppSecret());
						Logger.logError("response Cid = " + getOperation()
								+ " <B> = " + content);
						return parseResponse(callbackArgs, content);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		return new String[] { "-1", "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" };
	}
	
	/**
	 * Builds a new document on every call, so Mid and Si carry the time of this call.
	 */
	public final String getRequestXml(){
		return buildRequestXml();
	}
}
