/*
 * Sends a request string to a SOAP endpoint by HTTP POST and returns the response body as text, or
 * null. One shared instance keeps the first Context it was given, used to find the active
 * network's proxy, plus a retry counter that getInstance resets to 3. post wraps the request in a
 * payService envelope and tries again with a fresh client on each failure. A failure is a connect
 * error, a non-200 status, a missing status line or an unreadable body. The loop stops at the
 * first readable 200 response.
 */
package com.priravan.sdk.payments.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Log;

import com.priravan.sdk.payments.util.Logger;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ApiClient {
    /**
     * Later getInstance calls keep the Context from the first call and ignore their own argument.
     */
    private static ApiClient instance;
    private Context context;
    private int retryCount = 3;

    private ApiClient(Context context) {
        this.context = context;
    }

    public static synchronized ApiClient getInstance(Context paramContext) {
        if (instance == null)
            instance = new ApiClient(paramContext);
        // post counts this field down and never resets it. Each fresh budget of three attempts
        // comes from calling getInstance before post.
        instance.retryCount=3;
        return instance;

    }

    private void applyProxy(HttpParams paramHttpParams) {
        NetworkInfo localNetworkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Type 0 is ConnectivityManager.TYPE_MOBILE. Only an available mobile network with a
        // default proxy host gets a proxy.
        if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getType() == 0)) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (host != null) {
                // This key is Apache HttpClient's default-proxy route parameter, so every request
                // from this client goes through that host and port.
                paramHttpParams.setParameter("http.route.default-proxy", new HttpHost(host, port));
                Logger.logError("Use proxy host= " + host + " port= " + port);
                Log.e("PaySDK","Use proxy host= " + host + " port= " + port);
            }
        }
    }

    /**
     * retySite is the full endpoint URL and logId only labels log lines. Example: the first
     * attempt throws, the second returns 500, and the third returns 200, so the third body is
     * returned. If all three fail, the result stays null.
     */
    public String post(String xmlRequest, String logId, String retySite) {
        String result = null;
        while (retryCount > 0) {
            HttpPost httpRequest = new HttpPost(retySite);
            StringBuilder soap = new StringBuilder();
            soap.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:inf=\"http://inf.server.pay.example/\">")
                    .append("<soapenv:Header/>")
                    .append("<soapenv:Body>")
                    .append("<inf:payService>")
                    .append("<inf:arg0><![CDATA[").append(xmlRequest).append("]]>")
                    .append("</inf:arg0>")
                    .append("</inf:payService>")
                    .append("</soapenv:Body>")
                    .append("</soapenv:Envelope>");

            StringEntity httpPostData = null;
            try {
                httpPostData = new StringEntity(soap.toString(), "UTF-8");
            } catch (UnsupportedCharsetException e) {
                Log.e("PaySDK",null,e);
                // An encoding error returns null at once, without using up a retry.
                return null;
            }
            Logger.logVerbose("request =================>> " + logId);
            Logger.logVerbose("URL=" + retySite);
            Logger.logVerbose("request <<================= " + logId);
            httpRequest.setEntity(httpPostData);
            HttpParams httpParameters = new BasicHttpParams();
            // Connect and socket-read timeouts are 10 seconds each. Stale checking is off because
            // each attempt builds a new client anyway.
            HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 10000);
            applyProxy(httpParameters);
            HttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpResponse response;
            try {
                response = httpClient.execute(httpRequest);
            } catch (Exception e) {
                Log.e("PaySDK",null,e);
                // A failed execute uses up one attempt and starts the loop again with a fresh
                // request and client.
                retryCount--;
                Logger.logError("connect fail retry to request");
                continue;
            }

            if (response!=null&&response.getStatusLine() != null) {
                int httpStatusCode = response.getStatusLine().getStatusCode();
                Logger.logError("httpCode = " + httpStatusCode + ", cid = " + logId);
                Log.e("PaySDK","httpCode = " + httpStatusCode);
                if (httpStatusCode == 200) {
                    try {
                        // Html.fromHtml decodes entities such as &lt; into characters and drops
                        // markup tags, so only the text content is returned.
                        result = Html.fromHtml(EntityUtils.toString(response.getEntity())).toString();
                        Logger.logVerbose("response =================>> " + logId);
                        Logger.logVerbose(result);
                        Logger.logVerbose("response <<================= " + logId);
                        // The break skips the remaining retries. Only this path leaves the loop
                        // with a non-null result.
                        break;
                    } catch (ParseException e) {
                        Log.e("PaySDK",null,e);
                        retryCount--;
                    } catch (IOException e) {
                        Log.e("PaySDK",null,e);
                        retryCount--;
                    }
                } else {
                    // Any non-200 status uses up an attempt. The body of that response is not
                    // read.
                    retryCount--;
                    Logger.logError("Retry to request!");
                }
            } else {
                retryCount--;
                Logger.logError("response/getStatusLine() is null retry to request");
                Log.e("PaySDK","response/getStatusLine() is null");
            }
        }
        return result;
    }
}
