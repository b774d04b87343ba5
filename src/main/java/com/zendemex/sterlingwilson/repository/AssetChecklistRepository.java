package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.CheckListResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checklists of one asset; the caller's map already holds the token. Each method returns a new
 * LiveData, set once when the call ends; null for an empty or non-2xx reply and for a failed
 * request.
 */
public class AssetChecklistRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = AssetChecklistRepository.class.getSimpleName();

    public LiveData<CheckListResponse> listAssetChecklist(HashMap<String, String> params) {
        final MutableLiveData<CheckListResponse> data = new MutableLiveData<>();

        apiRequest.listAssetChecklist(params)
                .enqueue(new Callback<CheckListResponse>() {
                    @Override
                    public void onResponse(Call<CheckListResponse> call, Response<CheckListResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<CheckListResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

}
