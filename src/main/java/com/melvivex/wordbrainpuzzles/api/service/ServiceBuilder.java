package com.melvivex.wordbrainpuzzles.api.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app-list client. The server's address comes from the system property
 * "applist.url", this machine's loopback by default.
 */
public class ServiceBuilder {
    public static final String URL_PROPERTY = "applist.url";

    public static WService getService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(WService.class);
    }
}
