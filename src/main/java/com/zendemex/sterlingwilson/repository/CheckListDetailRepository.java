/*
 * Loads the divisions and tasks of one checklist and submits the values the engineer entered. Each
 * step is an asynchronous Retrofit call whose result lands in a fresh LiveData. Both methods take
 * a caller-built parameter map and send it unchanged. The submit call adds a second map whose
 * lists of TaskData go out as JSON text. No state is kept between the two calls.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.model.TaskData;
import com.zendemex.sterlingwilson.response.ChecklistDetailResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a checklist's divisions and tasks and submits the task values; the caller's map already
 * holds the token. Each method returns a new LiveData, set once when the call ends; null for an
 * empty or non-2xx reply and for a failed request.
 */
public class CheckListDetailRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = CheckListDetailRepository.class.getSimpleName();

    public LiveData<ChecklistDetailResponse> getChecklistDetails(HashMap<String, String> params) {
        final MutableLiveData<ChecklistDetailResponse> data = new MutableLiveData<>();

        // The map goes through as given; its keys and token are whatever the caller put in it.
        apiRequest.getChecklistDetails(params)
                .enqueue(new Callback<ChecklistDetailResponse>() {
                    @Override
                    public void onResponse(Call<ChecklistDetailResponse> call, Response<ChecklistDetailResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ChecklistDetailResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    public LiveData<UpdateResponse> submitChecklistData(HashMap<String, String> params, HashMap<String, List<TaskData>> taskData) {
        final MutableLiveData<UpdateResponse> data = new MutableLiveData<>();

        // Each list in taskData is written with toString, so a list holding TaskData("12", "Done")
        // is sent as [{"checklist_task_id":"12","value":"Done"}].
        apiRequest.submitChecklistData(params, taskData)
                .enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<UpdateResponse> call, Throwable t) {
                        // A failed submit also yields null, so an observer has to treat null as
                        // not saved.
                        data.setValue(null);
                    }
                });
        return data;
    }

}
