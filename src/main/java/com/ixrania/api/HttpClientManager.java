/*
 * Keeps one shared set of OkHttp clients, each built on its first request and reused after that.
 * Callers get the single instance through getInstance and ask for a plain client, either the
 * default one or one per caller-chosen key, or for one of two TLS clients. Every lookup and every
 * creation runs under the instance lock, so concurrent callers get the same client for a key.
 * Plain clients share one disk cache, and each gets 30-second timeouts and its own connection
 * pool. The TLS variants load the bundled keystore from app resources through readKeyStore, and
 * setup failures reach the caller as an unchecked RuntimeException.
 */
package com.ixrania.api;

import com.ixrania.main.ZeenApplication;
import com.garrolia.app.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class HttpClientManager {

    /**
     * The three built-in keys share one map with the caller keys of getOkHttpClient(String). If a
     * caller passes one of these keys there first, a plain client takes that slot, and the
     * matching getter then returns that plain client.
     */
    public static final String DEFAULT_OK_HTTP_CLIENT_KEY = "DEFAULT_CLIENT";
    public static final String DEFAULT_SECURED_OK_HTTP_CLIENT_KEY = "DEFAULT_SECURED_CLIENT";
    public static final String DEFAULT_SECURED_TRUST_ALL_OK_HTTP_CLIENT_KEY = "DEFAULT_SECURED_TRUST_ALL_CLIENT";

    /**
     * This is the maximum number of idle connections each pool keeps.
     */
    private final static int POOL_SIZE = 10;
    /**
     * An idle pooled connection is evicted after 15000 ms, which is 15 seconds.
     */
    private final static int POOL_KEEP_ALIVE_DURATION = 15000;

    /**
     * The same 30-second limit applies separately to connect, write and read.
     */
    private final static int TIMEOUT = 30000;

    /**
     * This map is read and written only inside synchronized methods, which is what makes a plain
     * HashMap workable here.
     */
    private HashMap<String, OkHttpClient> okHttpClientMap;

    /**
     * One disk cache shared by every plain client, since a cache directory may have only one
     * owner. Created lazily under the same lock as the map.
     */
    private Cache httpCache;

    /**
     * The constructor is private, so the only instance is the one LazyHolder creates.
     */
    private HttpClientManager() {
        okHttpClientMap = new HashMap<>();
    }

    public static HttpClientManager getInstance() {
        return HttpClientManager.LazyHolder.INSTANCE;
    }

    /**
     * Behaves exactly like getOkHttpClient(DEFAULT_OK_HTTP_CLIENT_KEY).
     */
    public synchronized OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = okHttpClientMap.get(DEFAULT_OK_HTTP_CLIENT_KEY);
        if (okHttpClient == null) {
            okHttpClient = createOkHttpClient();
            okHttpClientMap.put(DEFAULT_OK_HTTP_CLIENT_KEY, okHttpClient);
        }
        return okHttpClient;
    }

    /**
     * Each distinct key gets its own client and pool, but all plain clients write to the one
     * shared cache.
     */
    public synchronized OkHttpClient getOkHttpClient(String key) {
        OkHttpClient okHttpClient = okHttpClientMap.get(key);
        if (okHttpClient == null) {
            okHttpClient = createOkHttpClient();
            okHttpClientMap.put(key, okHttpClient);
        }
        return okHttpClient;
    }

    /**
     * Each flag value has its own cached slot, so asking for both builds two independent TLS
     * clients.
     */
    public synchronized OkHttpClient getOkHttpSecuredClient(boolean trustAll) {
        OkHttpClient okHttpClient;
        if(trustAll){
            okHttpClient = okHttpClientMap.get(DEFAULT_SECURED_TRUST_ALL_OK_HTTP_CLIENT_KEY);
            if (okHttpClient == null) {
                okHttpClient = createOkHttpSecuredTrustAllClient();
                okHttpClientMap.put(DEFAULT_SECURED_TRUST_ALL_OK_HTTP_CLIENT_KEY, okHttpClient);
            }
        }else{
            okHttpClient = okHttpClientMap.get(DEFAULT_SECURED_OK_HTTP_CLIENT_KEY);
            if (okHttpClient == null) {
                // If creation throws, the put is skipped and the slot stays empty, so the next
                // call tries again from scratch.
                okHttpClient = createOkHttpSecuredClient();
                okHttpClientMap.put(DEFAULT_SECURED_OK_HTTP_CLIENT_KEY, okHttpClient);
            }
        }

        return okHttpClient;
    }

    private OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every client builder passes through this hook before its other settings are applied.
        OkHttpConfigInitializer.addDebugInterceptors(builder);

        // Allow for 20 MiB of HTTP caching ...
        if (httpCache == null) {
            httpCache = new Cache(ZeenApplication.getContext().getCacheDir(), 20971520);
        }
        return builder
                .cache(httpCache)
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(POOL_SIZE, POOL_KEEP_ALIVE_DURATION, TimeUnit.MILLISECONDS))
                .build();
    }

    /**
     * Creates secured version of http client that uses the bundled keystore
     * for both key and trust material.
     */
    private OkHttpClient createOkHttpSecuredClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // creating an SSLSocketFactory that uses our TrustManager
            KeyStore keyStore = readKeyStore();
            // Only the bundled keystore feeds this context, so servers must chain to one of its
            // entries, because the platform CAs are not consulted.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // Private key entries are unlocked with the same password that opened the store, and
            // these keys are offered as client certificates.
            keyManagerFactory.init(keyStore, ZeenApplication.getContext().getString(R.string.keystore_pass).toCharArray());
            sslcontext.init(keyManagerFactory.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());

            builder.sslSocketFactory(sslcontext.getSocketFactory());

            OkHttpConfigInitializer.addDebugInterceptors(builder);
            return builder.build();
        } catch (CertificateException | NoSuchAlgorithmException | UnrecoverableKeyException
                | KeyStoreException | KeyManagementException e) {
            // IOException is not listed because readKeyStore never declares it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates secured version of http client that accepts servers trusted either
     * by the platform or by the bundled truststore.
     */
    private OkHttpClient createOkHttpSecuredTrustAllClient() {
        try {
            TrustManagerFactory platformTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null keystore makes the factory use the platform's default CA set.
            platformTmf.init((KeyStore) null);
            final X509TrustManager platformTrustManager = findX509TrustManager(platformTmf.getTrustManagers());

            TrustManagerFactory bundledTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            bundledTmf.init(readKeyStore());
            final X509TrustManager bundledTrustManager = findX509TrustManager(bundledTmf.getTrustManagers());

            // Create a trust manager that validates against the platform and the bundled truststore
            X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        // The bundled store is tried only after the platform rejects the chain.
                        // Its exception then propagates, so a chain fails only when both reject
                        // it.
                        platformTrustManager.checkClientTrusted(chain, authType);
                    } catch (CertificateException e) {
                        bundledTrustManager.checkClientTrusted(chain, authType);
                    }
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    try {
                        // The same fallback applies to servers. For example, a server signed by a
                        // CA that appears only in the bundled store passes on the second check.
                        platformTrustManager.checkServerTrusted(chain, authType);
                    } catch (CertificateException e) {
                        bundledTrustManager.checkServerTrusted(chain, authType);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    X509Certificate[] platformIssuers = platformTrustManager.getAcceptedIssuers();
                    X509Certificate[] bundledIssuers = bundledTrustManager.getAcceptedIssuers();
                    // The two arrays are concatenated, platform issuers first. With 3 platform
                    // issuers and 2 bundled ones, the result has length 5 and the bundled ones sit
                    // at indices 3 and 4.
                    X509Certificate[] issuers = Arrays.copyOf(platformIssuers, platformIssuers.length + bundledIssuers.length);
                    System.arraycopy(bundledIssuers, 0, issuers, platformIssuers.length, bundledIssuers.length);
                    return issuers;
                }
            };

            // Install the trust manager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());

            // Create an ssl socket factory with our trust manager
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpConfigInitializer.addDebugInterceptors(builder);
            // The two-argument form hands OkHttp the same combined trust manager that the socket
            // factory was built with.
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS);

            builder.connectionPool(new ConnectionPool(POOL_SIZE, POOL_KEEP_ALIVE_DURATION, TimeUnit.MILLISECONDS));
            return builder.build();
        } catch (Exception e) {
            // This catch also wraps the IllegalStateException from findX509TrustManager.
            throw new RuntimeException(e);
        }
    }

    /**
     * The first X509TrustManager in array order wins. An array with none ends in
     * IllegalStateException.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    //Read Key Store
    private KeyStore readKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = null;
        // The store password comes from a string resource, and createOkHttpSecuredClient reuses it
        // as the key password.
        char[] password = ZeenApplication.getContext().getString(R.string.keystore_pass).toCharArray();
        try {
            // Initialize the keystore with the provided trusted certificates
            // Provide the password of the keystore
            in = ZeenApplication.getContext().getResources().openRawResource(R.raw.truststore_all_chain);
            // The bundled certificate chain resource is the only source for this keystore.
            keyStore.load(in, password);
        } catch (IOException ignore) {
        } finally {
            // The stream is closed whether or not the load succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        return keyStore;
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that once
     * even under concurrent access.
     */
    private static class LazyHolder {
        private static final HttpClientManager INSTANCE = new HttpClientManager();
    }
}
