/*
 * Posts one payload to a SOAP service and returns the reply text, retrying on failure. A single
 * shared instance holds the Context and a retry budget. getInstance resets the budget to 3, and
 * post spends one unit per failed attempt, so each post should be reached through a fresh
 * getInstance call. Every attempt rebuilds the envelope, the HTTP parameters and the client. It
 * routes through the device's default proxy when the active network is mobile.
 */
package com.priravan.sdk.payments.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.Html;
import android.util.Log;

import com.priravan.sdk.payments.update.PayLog;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * SDK与服务器http通信类
 * 
 */
public final class SoapClient {
	private static SoapClient instance;

	private Context context;

	private int retryCount;

	private SoapClient(Context context) {
		this.context = context;
		this.retryCount = 3;
	}

	/**
	 * 制作SoapClient对象
	 * 
	 * @param cx
	 * @return
	 */
	public static synchronized SoapClient getInstance(Context cx) {
		// Only the first caller's Context is stored; later calls reuse that instance and ignore
		// their argument.
		if (instance == null) {
			instance = new SoapClient(cx);
		}
		// This reset is what gives each post a full budget, since post never restores it; a post
		// on an instance whose budget already reached 0 skips the loop and returns null.
		instance.retryCount = 3;// 最大的请求次数
		return instance;
	}

	/**
	 * 数据提交和服务器的通信交互
	 * 
	 * @param xmlData
	 *            提交的内容
	 * @param reqID
	 *            当前请求的命令CID
	 * @param serverURL
	 *            服务器地址
	 * @return 服务器返回的字符串内容
	 */
	public final String post(String xmlData, String reqID, String serverURL) {
		StringEntity entity;
		HttpResponse httpResponse;
		HttpClient httpClient;
		String responseDate;
		responseDate = null;
		PayLog.logErrorMessage("url:" + serverURL);

		// Each failure costs one unit and loops again: a thrown exception, a missing status line,
		// a non-200 code or a failed body read. The first 200 reply with a readable body returns
		// at once; once the budget is spent the method returns null.
		while (this.retryCount > 0) {
			HttpPost httpPost = new HttpPost(serverURL);
			/*
			 * 构造soap请求以实现wsdl通信
			 */
			StringBuilder sb = new StringBuilder();
			sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:inf=\"http://inf.server.pay.vendor.example/\">");
			sb.append("<soapenv:Header/>");
			sb.append("<soapenv:Body>");
			sb.append("<inf:payService>");
			// The payload is placed inside CDATA without escaping, so xmlData must not contain the
			// sequence ]]>, which would end the section early.
			sb.append("<inf:arg0><![CDATA[");
			sb.append(xmlData);
			sb.append("]]>");
			sb.append("</inf:arg0>");
			sb.append("</inf:payService>");
			sb.append("</soapenv:Body>");
			sb.append("</soapenv:Envelope>");
			/*
			 * 生成request需要的entity
			 */
			try {
				// An unsupported charset is the one failure that returns null at once instead of
				// retrying.
				entity = new StringEntity(sb.toString(), HTTP.UTF_8);
			} catch (UnsupportedCharsetException ex) {
				Log.e("PaySDK", null, ex);
				return null;
			}
			/*
			 * 调试信息打印
			 */
			PayLog.logVerbose("request =================>> " + reqID);
			PayLog.logVerbose(String.valueOf(xmlData));
			PayLog.logVerbose("URL=" + "http://pay.vendor.example/ws/payservice?wsdl");
			PayLog.logVerbose("request <<================= " + reqID);
			httpPost.setEntity(entity);

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
			// 在创建连接之前检查是否有可用的连接，相对比较费时
			
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			// Both limits are 10000 ms, so a single attempt can wait about 10 s to connect and 10
			// s for data before it fails and is retried.
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			

			/*
			 * 移动网络下使用默认代理ip和port
			 */
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// With no usable active network, no proxy is set. On a mobile network the system
			// default proxy is used only when a host is configured.
			if (networkInfo != null && networkInfo.isAvailable()) {
				int type = networkInfo.getType();
				if (type == ConnectivityManager.TYPE_MOBILE) {
					String host = Proxy.getDefaultHost();
					int port = Proxy.getDefaultPort();
					if (host != null) {
						HttpHost proxy = new HttpHost(host, port);
						httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY,
								proxy);
						PayLog.logErrorMessage("Use proxy host= " + host
								+ " port= " + port);
						Log.e("PaySDK", "Use proxy host= " + host
								+ " port= " + port);
					}
				}
			}

			httpClient = new DefaultHttpClient(httpParams);
			try {
				httpResponse = httpClient.execute(httpPost);
			} catch (Exception ex) {
				Log.e("PaySDK", null, ex);
				this.retryCount -= 1;
				PayLog.logErrorMessage("connect fail retry to request");
				continue;
			}
			if (httpResponse == null || httpResponse.getStatusLine() == null) {
				this.retryCount -= 1;
				PayLog.logErrorMessage("response/getStatusLine() is null retry to request");
				Log.e("PaySDK", "response/getStatusLine() is null");
				continue;
			}
			int httpCode = httpResponse.getStatusLine().getStatusCode();// 获取返回的服务器码
			PayLog.logErrorMessage("httpCode = " + httpCode + ", cid = " + reqID);
			Log.e("PaySDK", "httpCode = " + httpCode);
			// The non-200 body is read only for the log; a read failure there is swallowed so it
			// cannot stop the retry.
			if (httpCode != HttpStatus.SC_OK) {
				this.retryCount -= 1;
				try {
					// 打印信息
					Log.e("Retry to request",
							EntityUtils.toString(httpResponse.getEntity()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			} else {
				try {
					// Html.fromHtml(...).toString() keeps the text content of the body with
					// character entities decoded, so markup and escapes in the reply are reduced
					// to plain text before it is returned.
					responseDate = Html.fromHtml(
							EntityUtils.toString(httpResponse.getEntity()))
							.toString();
					/*
					 * 调试打印
					 */
					PayLog.logVerbose("response =================>> " + reqID);
					PayLog.logVerbose(responseDate.toString());
					PayLog.logVerbose("response <<================= " + reqID);
				} catch (ParseException ex) {
					Log.e("PaySDK", null, ex);
					this.retryCount -= 1;
					continue;
				} catch (IOException ex2) {
					Log.e("PaySDK", null, ex2);
					this.retryCount -= 1;
					continue;
				}
			}
			return responseDate;
		}
		return responseDate;
	}
}
