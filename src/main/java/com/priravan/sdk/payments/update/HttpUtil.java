/*
 * Performs HTTP GET and POST through the Apache client and hands back the response length and body
 * stream. doGet and doPost first check for an active network, then call executeGet or executePost.
 * Those build a fresh client with fixed timeouts, plus the system proxy when on mobile data. Every
 * static method here that runs requests is synchronized on the class, so only one request runs at
 * a time and a slow one blocks every other caller. Callers receive the open body stream and must
 * close it.
 */
package com.priravan.sdk.payments.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.priravan.sdk.payments.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public final class HttpUtil {

    /**
     * Http get request
     * 
     * @param context
     *            载体
     * @param request
     *            HttpRequest
     * @return HttpResponse
     */
    private static synchronized HttpResponse executeGet(Context context,
            HttpGet request) throws IOException
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // 6000000 ms is 100 minutes, applied to both connecting and reading.
        HttpConnectionParams.setConnectionTimeout(params, 6000000);
        HttpConnectionParams.setSoTimeout(params, 6000000);

        applyProxy(params, context);
        // A new client is built per call, so no connections are reused between requests.
        DefaultHttpClient client = new DefaultHttpClient(params);

        return client.execute(request);
    }

    /**
     * Http post request
     * 
     * @param context
     *            载体
     * @param request
     *            POST HttpRequest
     * @return HttpResponse
     */
    private static synchronized HttpResponse executePost(Context context,
            HttpPost request) throws IOException
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 6000000);
        HttpConnectionParams.setSoTimeout(params, 6000000);

        // Same setup as executeGet; the two differ only in the request type they execute.
        applyProxy(params, context);
        DefaultHttpClient client = new DefaultHttpClient(params);
        return client.execute(request);
    }

    /**
     * 设置代理
     * 
     * @param params
     *            Http connection parameter
     * @param context
     *            Context
     */
    private static synchronized void applyProxy(HttpParams params,
            Context context)
    {
        ConnectivityManager mng = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mng.getActiveNetworkInfo();
        // The system default proxy is applied only on mobile networks; Wi-Fi and other network
        // types connect directly.
        if (info != null && info.isAvailable()
                && info.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            String hostName = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            // Without a default proxy host, no proxy parameter is set.
            if (hostName != null)
            {
                HttpHost proxy = new HttpHost(hostName, port);
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
    }

    /**
     * 检查网络可用性
     * 
     * @param context
     *            Context
     * @return true or false
     */
    private static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = manager.getActiveNetworkInfo();
        // False when there is no active network or it is unavailable. doGet and doPost then return
        // null without sending anything.
        return (net != null && net.isAvailable());
    }

    /**
     * Http get request
     * 
     * @param context
     *            context
     * @param url
     *            Url address
     * @return int: content length, InputStream: content of response
     */
    public static synchronized Object[] doGet(Context context, String url)
    {
        // Returns null when there is no network, the status is not 200, or any exception occurs;
        // the exception is printed, not rethrown.
        if (isNetworkAvailable(context))
        {
            HttpGet request = new HttpGet(url);

            try
            {
                HttpResponse res = executeGet(context, request);
                int code = res.getStatusLine().getStatusCode();
                if (code == HttpStatus.SC_OK)
                {
                    HttpEntity entity = res.getEntity();
                    // Element 0 is the length cast to an Integer, negative when the server gives
                    // none. Element 1 is the unread body stream.
                    return new Object[] { (int) entity.getContentLength(),
                            entity.getContent() };
                }
                
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Http Post request
     * 
     * @param context
     *            context
     * @param url
     *            Url address
     * @param content
     *            Post content
     * @return long: content length, InputStream: content
     */
    public static synchronized Object[] doPost(Context context, String url, String content) throws IOException
    {
    	// The url and the plain content are logged before encoding, but only when PayLog is
    	// enabled.
    	PayLog.logErrorMessage(url);
    	PayLog.logErrorMessage(content);
        if (isNetworkAvailable(context))
        {
            HttpPost post = new HttpPost(url);

            // With null content the POST is sent with no entity.
            if (null != content)
            {
            	// The body is Base64-encoded and sent as the single form field bodyContent,
            	// URL-encoded as UTF-8.
            	String base64Content = Base64.encode(content);
            	PayLog.logErrorMessage(base64Content);
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                nvps.add(new BasicNameValuePair("bodyContent",
                		base64Content));
                post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            }
            // Unlike doGet, I/O failures here propagate to the caller.
            HttpResponse httpResponse = executePost(context, post);

            int code = httpResponse.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK)
            {
                HttpEntity entity = httpResponse.getEntity();
                // Here element 0 is a Long, not an Integer as in doGet, so callers must cast each
                // result accordingly.
                return new Object[] { entity.getContentLength(),
                        entity.getContent() };
            }
        }
        return null;
    }
}
