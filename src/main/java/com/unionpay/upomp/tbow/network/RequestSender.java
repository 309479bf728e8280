/*
 * Runs each request on a new thread and exposes its progress through the volatile state field,
 * which RequestTask writes and callers poll through getState. The constructor installs a TLS
 * context, backed by a trust manager that delegates to the platform, as the process-wide default
 * HTTPS socket factory.
 */
package com.unionpay.upomp.tbow.network;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class RequestSender {

    private X509TrustManager trustManager = new SystemTrustManager(this);
    /**
     * This is package-private because RequestTask reads it when opening HTTPS connections.
     */
    HostnameVerifier hostnameVerifier = new SystemHostnameVerifier(this);
    volatile int state = 0;       //0->idle 1->sending 2->success 3->failed 4->timed out
    volatile boolean running = true;

    public RequestSender() {
        SSLContext context = null;

        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, new X509TrustManager[]{trustManager},
                    new SecureRandom());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // If TLS setup fails, the existing default socket factory is left in place.
        if (context != null)
            HttpsURLConnection.setDefaultSSLSocketFactory(context
                    .getSocketFactory());
    }

    public void stop() {
        running = false;
    }

    /**
     * state is set to 1 before the thread starts, because RequestTask reads the response only
     * while state is still 1. running is set back to true so that an earlier stop() does not
     * cancel this request.
     */
    public void send(XmlRequest request) {
        state = 1;
        running = true;

        Thread requestThread = new Thread(new RequestTask(this, request));
        requestThread.start();
    }

    public int getState() {
        return state;
    }

    /**
     * If reset() is called while a request is in flight, RequestTask skips reading the response
     * and leaves state at 0.
     */
    public void reset() {
        state = 0;
    }
}
