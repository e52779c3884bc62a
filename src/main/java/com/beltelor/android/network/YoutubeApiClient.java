/*
 * Lazily builds one shared Retrofit instance aimed at the YouTube Data API. It is kept apart from
 * RetrofitApiClient because each Retrofit instance holds a single base URL. Its setup matches that
 * client: 300-second timeouts, lenient Gson and callbacks posted to the main looper.
 */
package com.beltelor.android.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YoutubeApiClient {
    private static final String BASE_URL = "https://www.googleapis.com/youtube/v3/";
    private static Retrofit retrofit;
    /**
     * Lenient Gson accepts minor JSON syntax slips, such as unquoted names, instead of failing the
     * call.
     */
    private static Gson gson = new GsonBuilder().setLenient().create();

    private YoutubeApiClient(){}

    public static synchronized Retrofit getClient(){
        if (retrofit == null){
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();
            // youtube.api.url overrides BASE_URL only on the first build; later changes to the
            // property do not affect the cached instance.
            retrofit = new Retrofit.Builder().baseUrl(System.getProperty("youtube.api.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    // Views are touched in every callback, so they run on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
