/*
 * Fetches the ticket list as a LiveData. A fresh MutableLiveData is returned at once and later set
 * from the Retrofit callback to the parsed body, or to null on an HTTP error, an empty body or a
 * network failure.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.TicketsResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketsRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = TicketsRepository.class.getSimpleName();

    /**
     * Nothing is cached, so every call sends a new request with "Bearer " prepended to auth_token.
     * setValue in the callbacks relies on Retrofit's default main-thread delivery on Android.
     */
    public LiveData<TicketsResponse> listTickets(String auth_token) {
        final MutableLiveData<TicketsResponse> data = new MutableLiveData<>();

        apiRequest.listTickets("Bearer " + auth_token)
                .enqueue(new Callback<TicketsResponse>() {
                    @Override
                    public void onResponse(Call<TicketsResponse> call, Response<TicketsResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<TicketsResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }


}
