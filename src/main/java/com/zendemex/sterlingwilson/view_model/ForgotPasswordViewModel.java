/*
 * Wraps ForgotPasswordRepository for the three password-reset requests: sending an OTP to an
 * email, verifying that OTP, and setting the new password with it. All three return the same
 * response type and write the same forgotPasswordResponseLiveData field, so that field holds
 * whichever call ran last.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.ForgotPasswordRepository;
import com.zendemex.sterlingwilson.response.ForgotPasswordResponse;

public class ForgotPasswordViewModel extends AndroidViewModel {

    private ForgotPasswordRepository forgotPasswordRepository;
    private LiveData<ForgotPasswordResponse> forgotPasswordResponseLiveData;
    public ForgotPasswordViewModel(@NonNull Application application) {
        super(application);

        forgotPasswordRepository = new ForgotPasswordRepository();
    }

    public LiveData<ForgotPasswordResponse> sendOTP(String email) {

        // Only the email is sent at this step.
        forgotPasswordResponseLiveData = forgotPasswordRepository.sendOTP(email);
        return forgotPasswordResponseLiveData;
    }

    public LiveData<ForgotPasswordResponse> verifyOTP(String email,String otp) {

        // The email and OTP are forwarded together. The result overwrites the reference from
        // sendOTP.
        forgotPasswordResponseLiveData = forgotPasswordRepository.verifyOTP(email,otp);
        return forgotPasswordResponseLiveData;
    }

    public LiveData<ForgotPasswordResponse> updatePassword(String email,String otp,String confirm_password) {

        // The email, OTP and confirmed password are forwarded in that order to the repository.
        forgotPasswordResponseLiveData = forgotPasswordRepository.updatePassword(email,otp,confirm_password);
        return forgotPasswordResponseLiveData;
    }
}
