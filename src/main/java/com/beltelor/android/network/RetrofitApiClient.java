/*
 * Builds one shared Retrofit instance for the quiz server on the first getClient call and returns
 * that same instance afterward. getClient is synchronized, so two threads racing on the first call
 * cannot build two instances. The timeouts, lenient Gson and main-thread callbacks are fixed at
 * that moment.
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

public class RetrofitApiClient {
    private static final String BASE_URL = "https://api.quizserver.example/api/v1/";
    private static Retrofit retrofit;
    private static Gson gson = new GsonBuilder().setLenient().create();

    private RetrofitApiClient(){ }

    public static synchronized Retrofit getClient(){
        if (retrofit == null) {
            // Each of connect, write and read may wait up to 300 seconds before the call fails.
            final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quiz.api.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    // Views are touched in every callback, so they run on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
