/*
 * Returns the given builder unchanged, while every client builder in HttpClientManager still
 * passes through it.
 */
package com.ixrania.api;

import okhttp3.OkHttpClient;

public class OkHttpConfigInitializer {

    public static OkHttpClient.Builder addDebugInterceptors(OkHttpClient.Builder builder) {
        return builder;
    }

}
