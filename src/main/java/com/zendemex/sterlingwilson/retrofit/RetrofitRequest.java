package com.zendemex.sterlingwilson.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.zendemex.sterlingwilson.constant.AppConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance the repositories share. The base URL is AppConstant.BASE_URL
 * unless the system property "backend.url" names another one.
 */
public class RetrofitRequest {

    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getRetrofitInstance() {
        String url = System.getProperty("backend.url", AppConstant.BASE_URL);
        // Rebuilt when the setting changes, so a later call follows the new address.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, where the repositories set their LiveData.
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}
