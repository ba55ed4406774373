/*
 * Lazily builds one shared client with a 15 second connect timeout and 30 second read and write
 * timeouts, and every request passes through RequestInterceptor. All callers get the same client
 * from the singleton, so they share its connections.
 */
package com.zenvito.partner.bases.network;

import com.zenvito.partner.bases.network.interceptor.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient 创建类，加入RequestInterceptor
 */
public class OkHttp3Creator {

    private static OkHttp3Creator okHttp3Creator;

    private final OkHttpClient okHttpClient;

    /**
     * Synchronized so that only one instance, and so only one client, is ever created.
     */
    public static synchronized OkHttp3Creator instance() {
        if (okHttp3Creator == null) {
            okHttp3Creator = new OkHttp3Creator();
        }
        return okHttp3Creator;
    }

    private OkHttp3Creator() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor())
                .build();
    }

    public OkHttpClient getOkHttp3Client() {
        return okHttpClient;
    }
}
