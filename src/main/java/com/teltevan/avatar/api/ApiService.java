package com.teltevan.avatar.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit proxy of AvatarApi. The server's address is a setting: the system
 * property avatar.api.url, read when the proxy is first made.
 */
public class ApiService {
    public static final String BASE_URL_PROPERTY = "avatar.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    private static AvatarApi api;

    public static synchronized AvatarApi getInstance() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(AvatarApi.class);
        }
        return api;
    }
}
