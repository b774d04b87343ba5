/*
 * Sends the old and new password with the user's token and passes the server's reply back through
 * LiveData. The call runs in the background, the result is set once from Retrofit's callback, and
 * no state is kept between calls.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.ChangePasswordResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the signed-in user's password. Each method returns a new LiveData, set once when the
 * call ends; null for an empty or non-2xx reply and for a failed request.
 */
public class ChangePasswordRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = ChangePasswordRepository.class.getSimpleName();

    public LiveData<ChangePasswordResponse> changePassword(String old_password, String new_password, String auth_token) {
        final MutableLiveData<ChangePasswordResponse> data = new MutableLiveData<>();

        // Argument order follows ApiRequest.changePassword: old password, new password, then the
        // token with its Bearer prefix.
        apiRequest.changePassword(old_password, new_password, "Bearer " + auth_token)
                .enqueue(new Callback<ChangePasswordResponse>() {
                    @Override
                    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            // Uses setValue rather than postValue, so this callback must run on
                            // the main thread.
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                        // The Throwable is dropped, so an observer cannot tell a network failure
                        // from a reply without a body.
                        data.setValue(null);
                    }
                });
        return data;
    }

}
