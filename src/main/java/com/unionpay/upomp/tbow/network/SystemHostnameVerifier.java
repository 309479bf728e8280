/*
 * Delegates every hostname check to the default verifier captured when the class loads. The
 * RequestSender argument is not kept.
 */
package com.unionpay.upomp.tbow.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {

        // captured before a RequestSender installs this verifier as the process-wide default
        private static final HostnameVerifier SYSTEM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        SystemHostnameVerifier(RequestSender sender) {
            super();
        }

        @Override
        public final boolean verify(String hostname, SSLSession session) {
            return SYSTEM_VERIFIER.verify(hostname, session);
        }
    }
