/*
 * Image downloader for Universal Image Loader that fetches network images through the app's OkHttp
 * client instead of the base class's own connection code, and returns the response body as a
 * stream.
 */
package com.ixrania.core.network;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.ixrania.api.HttpClientManager;
import com.ixrania.main.ZeenApplication;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SecureImageDownloader extends BaseImageDownloader {

    /**
     * Limits of five seconds to connect and twenty seconds to read, in milliseconds, passed to
     * BaseImageDownloader.
     */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    public SecureImageDownloader() {
        this(DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    public SecureImageDownloader(int connectTimeout, int readTimeout) {
        super(ZeenApplication.getContext(), connectTimeout, readTimeout);
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Request request = new Request.Builder()
                .url(imageUri)
                .build();

        // The client comes from HttpClientManager with true passed, and the call runs
        // synchronously on the calling thread.
        OkHttpClient client = HttpClientManager.getInstance().getOkHttpSecuredClient(true);
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException(response.body().toString());
        } else {
            // The caller must close the returned stream to release the response.
            return response.body().byteStream();
        }
    }
}
