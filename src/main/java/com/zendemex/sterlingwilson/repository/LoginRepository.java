/*
 * Sends a user name and password to the sign-in endpoint and hands the server's reply back through
 * a new LiveData once Retrofit's asynchronous call ends. No token is needed, and none is stored
 * here.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.LoginResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with user name and password. Each method returns a new LiveData, set once when the
 * call ends; null for an empty or non-2xx reply and for a failed request.
 */
public class LoginRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = LoginRepository.class.getSimpleName();

    public LiveData<LoginResponse> doLogin(String username, String userpassword) {
        final MutableLiveData<LoginResponse> data = new MutableLiveData<>();

        // Both values are passed through as given; this method does no trimming and no empty
        // check.
        apiRequest.doLogin(username, userpassword)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            // The LiveData is set from the callback with setValue, which must run
                            // on the main thread.
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // The cause of the failure is not passed on; observers get the same null
                        // as for a reply without a body.
                        data.setValue(null);
                    }
                });
        return data;
    }

}
