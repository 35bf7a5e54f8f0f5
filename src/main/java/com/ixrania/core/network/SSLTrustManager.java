/*
 * Replaces the process-wide defaults of HttpsURLConnection with an SSL context whose trust manager
 * accepts every certificate chain and a hostname verifier that accepts every host. setTrustAll has
 * to run before connections are opened for them to pick up these defaults.
 */
package com.ixrania.core.network;

import android.annotation.SuppressLint;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLTrustManager {

    public static void setTrustAll() {
        try {
            // @formatter:off
            TrustManager[] manager = new TrustManager[] {
                new X509TrustManager() {
                    @Override
                    @SuppressLint("TrustAllX509TrustManager")
                    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {

                    }

                    @Override
                    @SuppressLint("TrustAllX509TrustManager")
                    public void checkServerTrusted(final X509Certificate[] chain, final String authType) {

                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[] {};
                    }
                }
            };

            // The context gets no key managers (null), this trust manager, and a fresh
            // SecureRandom.
            SSLContext context = SSLContext.getInstance("SSL");
            context.init(null, manager, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                @SuppressLint("BadHostnameVerifier")
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            // @formatter:on
        } catch (NoSuchAlgorithmException | KeyManagementException ignored) {
        }
    }

}
