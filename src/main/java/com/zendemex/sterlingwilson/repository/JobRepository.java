/*
 * Fetches the contract jobs for the token's user and returns them through LiveData set from
 * Retrofit's asynchronous callback. Each call starts a new request and returns a new LiveData.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.JobResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contract jobs of the signed-in engineer. Each method returns a new LiveData, set once when the
 * call ends; null for an empty or non-2xx reply and for a failed request.
 */
public class JobRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = JobRepository.class.getSimpleName();

    public LiveData<JobResponse> listJobs(String auth_token) {
        final MutableLiveData<JobResponse> data = new MutableLiveData<>();

        // The token is sent with a Bearer prefix, so "abc" becomes "Bearer abc". The request
        // starts at once, and this method does not wait for it.
        apiRequest.listJobs("Bearer " + auth_token)
                .enqueue(new Callback<JobResponse>() {
                    @Override
                    public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<JobResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        // Callers observe this object. A second listJobs call returns a different LiveData, so
        // observers of the first one do not see its result.
        return data;
    }

}
