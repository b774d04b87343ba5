/*
 * Runs the password-reset flow without a token. It requests a one-time code for an email, checks
 * that code, then sets the new password. Each step is a separate asynchronous Retrofit call whose
 * reply comes back through its own new LiveData. The repository keeps nothing between steps, so
 * the caller must keep the email and the code and pass them again to the later steps.
 */
package com.zendemex.sterlingwilson.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zendemex.sterlingwilson.response.ForgotPasswordResponse;
import com.zendemex.sterlingwilson.retrofit.ApiRequest;
import com.zendemex.sterlingwilson.retrofit.RetrofitRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three forgot-password steps; none of them sends a token. Each method returns a new
 * LiveData, set once when the call ends; null for an empty or non-2xx reply and for a failed
 * request.
 */
public class ForgotPasswordRepository {

    private ApiRequest apiRequest =
            RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);

    private static final String TAG = ForgotPasswordRepository.class.getSimpleName();

    /**
     * First step; only the email is sent.
     */
    public LiveData<ForgotPasswordResponse> sendOTP(String email) {
        final MutableLiveData<ForgotPasswordResponse> data = new MutableLiveData<>();

        apiRequest.sendOTP(email)
                .enqueue(new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Second step: sends the same email together with the code the user entered.
     */
    public LiveData<ForgotPasswordResponse> verifyOTP(String email, String otp) {
        final MutableLiveData<ForgotPasswordResponse> data = new MutableLiveData<>();

        apiRequest.verifyOTP(email, otp)
                .enqueue(new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                        data.setValue(null);
                    }
                });
        return data;
    }

    /**
     * Last step: the email and code go out again with one password string, the value passed as
     * confirm_password.
     */
    public LiveData<ForgotPasswordResponse> updatePassword(String email, String otp, String confirm_password) {
        final MutableLiveData<ForgotPasswordResponse> data = new MutableLiveData<>();

        // Routed to ApiRequest.update_password, with the three arguments kept in this order.
        apiRequest.update_password(email, otp, confirm_password)
                .enqueue(new Callback<ForgotPasswordResponse>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                        Log.d(TAG, "onResponse response:: " + response);
                        if (response.body() != null) {
                            data.setValue(response.body());
                        } else {
                            data.setValue(null);
                        }
                    }
                    @Override
                    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                        // As in the other steps, a failure sets the LiveData to null and passes no
                        // cause along.
                        data.setValue(null);
                    }
                });
        return data;
    }

}
