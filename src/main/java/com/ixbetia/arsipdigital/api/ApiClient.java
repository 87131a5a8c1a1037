package com.ixbetia.arsipdigital.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface. BASE_URL is the setting that points the app at its
 * server: by default the stand-in API of stubs/api started on this machine, as the README says.
 */
public class ApiClient {
    public static String BASE_URL = "http://127.0.0.1:8000/";

    /**
     * Callbacks are posted to the main looper, so they may touch views wherever Retrofit runs.
     */
    public static ApiInterface getApiInterface() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
