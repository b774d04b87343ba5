/*
 * Forwards password change requests to ChangePasswordRepository and returns the repository's
 * LiveData, keeping the latest one in changePasswordResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.ChangePasswordRepository;
import com.zendemex.sterlingwilson.response.ChangePasswordResponse;

public class ChangePasswordViewModel extends AndroidViewModel {

    private ChangePasswordRepository changePasswordRepository;
    private LiveData<ChangePasswordResponse> changePasswordResponseLiveData;
    public ChangePasswordViewModel(@NonNull Application application) {
        super(application);
        changePasswordRepository = new ChangePasswordRepository();
    }

    /**
     * Arguments go to the repository in the same order: old password, new password, then token.
     * Each call overwrites the held LiveData reference.
     */
    public LiveData<ChangePasswordResponse> changePassword(String old_password,String new_password,String auth_token) {

        changePasswordResponseLiveData = changePasswordRepository.changePassword(old_password,new_password,auth_token);
        return changePasswordResponseLiveData;
    }
}
