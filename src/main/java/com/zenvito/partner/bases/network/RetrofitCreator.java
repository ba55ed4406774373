/*
 * Builds one shared Retrofit instance against a fixed base URL and hands out service proxies from
 * it. The instance uses the OkHttp client from OkHttp3Creator, the custom Gson converter for
 * responses and the RxJava call adapter. Callers get the instance through
 * getDefaultRetrofitCreator and then call getService on it. The instance is built lazily, on the
 * first request for it.
 */
package com.zenvito.partner.bases.network;

import android.content.Context;

import com.zenvito.partner.bases.network.converter.gson.CustomGsonConverterFactory;

import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 创建类
 */

public class RetrofitCreator {

    /**
     * Relative service paths resolve against this URL; RequestInterceptor may later swap the host
     * and the first path segment for each request.
     */
    private static String baseUrl = "https://ds.example/direct-selling-front/";

    private static WeakReference<Context> contextWeakReference;

    public static void init(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    private static RetrofitCreator retrofitCreator;
    private Retrofit retrofit = null;

    public static RetrofitCreator getDefaultRetrofitCreator() {
        if (retrofitCreator == null) {
            synchronized (RetrofitCreator.class) {
                retrofitCreator = new RetrofitCreator();
            }
        }
        return retrofitCreator;
    }

    private RetrofitCreator() {

        // The OkHttp client is fetched once here, so every service created later shares its
        // interceptors and settings.
        OkHttpClient httpClient = OkHttp3Creator.instance().getOkHttp3Client();
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).
                addConverterFactory(CustomGsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * Each call asks Retrofit for a proxy that implements the given annotated interface.
     */
    public <T> T getService(Class<T> serviceClazz) {
        return retrofit.create(serviceClazz);
    }


}
