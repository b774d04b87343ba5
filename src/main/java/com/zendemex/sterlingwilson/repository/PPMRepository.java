package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.PPMResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PPMs of one contract job, read from the job detail call. Each method returns a new LiveData,
 * set once when the call ends; null for an empty or non-2xx reply and for a failed request.
 */
public class PPMRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = PPMRepository.class.getSimpleName();

    public LiveData<PPMResponse> listPPMs(String auth_token, String job_id) {
        final MutableLiveData<PPMResponse> data = new MutableLiveData<>();

        apiRequest.listPPMs("Bearer " + auth_token, job_id)
                .enqueue(new Callback<PPMResponse>() {
                    @Override
                    public void onResponse(Call<PPMResponse> call, Response<PPMResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<PPMResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

}
