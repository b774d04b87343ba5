/*
 * Fetches a contract job's assets over the network and hands the result back through LiveData.
 * Each call sends the token with a Bearer prefix and the job id. The result arrives later through
 * Retrofit's callback, and nothing is kept between calls.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.AssetResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Assets of one contract job. Each method returns a new LiveData, set once when the call ends;
 * null for an empty or non-2xx reply and for a failed request.
 */
public class AssetRepository {

    /**
     * Each repository instance builds its own ApiRequest proxy from RetrofitRequest's Retrofit
     * instance when it is constructed.
     */
    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = AssetRepository.class.getSimpleName();

    public LiveData<AssetResponse> listAssets(String auth_token, String contract_job_id) {
        final MutableLiveData<AssetResponse> data = new MutableLiveData<>();

        // A token "abc" goes out as "Bearer abc"; a null token becomes the text "Bearer null".
        apiRequest.listAssets("Bearer " + auth_token, contract_job_id)
                .enqueue(new Callback<AssetResponse>() {
                    @Override
                    public void onResponse(Call<AssetResponse> call, Response<AssetResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        // Returned before the call ends, so observers see no value until the callback sets one.
        return data;
    }

}
