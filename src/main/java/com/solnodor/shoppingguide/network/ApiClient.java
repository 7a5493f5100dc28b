/*
 * Builds a new Retrofit ApiService on each call, with Gson for bodies and RxJava2 Flowables for
 * calls.
 */
package com.solnodor.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口客户端。系统属性 shop.api.url 设置时，请求改发到该地址（例如本机的替身服务器）
 */
public class ApiClient {
    public static final String BASE_URL = "http://api.shop.example/";

    public static ApiService create(String baseUrl) {
        // The system property is read on every call, so setting it redirects later clients only;
        // Retrofit rejects a base URL that does not end in "/".
        String url = System.getProperty("shop.api.url", baseUrl);
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
