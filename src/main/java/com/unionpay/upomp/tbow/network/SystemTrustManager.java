/*
 * Wraps the first X509TrustManager that the platform's default TrustManagerFactory provides.
 * Initialized with a null KeyStore, that factory uses the system's default trust store. Every
 * check is delegated to it. If none was found or setup failed, client and server checks throw
 * CertificateException and no issuers are reported, so handshakes are rejected rather than
 * accepted.
 */
package com.unionpay.upomp.tbow.network;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

        // platform trust manager that performs the actual certificate validation
        private X509TrustManager systemManager;

        /**
         * Setup exceptions are printed and leave systemManager null, which the checks below treat
         * as reject.
         */
        SystemTrustManager(RequestSender sender) {
            super();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Only the first X509TrustManager is used, and the loop stops there.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        systemManager = (X509TrustManager) manager;
                        break;
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] chain,
                String authType) throws CertificateException {
            if (systemManager == null)
                throw new CertificateException("No system trust manager available");
            systemManager.checkClientTrusted(chain, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain,
                String authType) throws CertificateException {
            if (systemManager == null)
                throw new CertificateException("No system trust manager available");
            systemManager.checkServerTrusted(chain, authType);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            // An empty array is returned when there is no delegate.
            if (systemManager == null)
                return new X509Certificate[0];
            return systemManager.getAcceptedIssuers();
        }
    }
