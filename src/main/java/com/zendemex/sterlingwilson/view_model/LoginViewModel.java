/*
 * Passes login attempts to LoginRepository and returns the repository's LiveData, keeping the most
 * recent one in loginResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.LoginRepository;
import com.zendemex.sterlingwilson.response.LoginResponse;

public class LoginViewModel extends AndroidViewModel {

    private LoginRepository loginRepository;
    private LiveData<LoginResponse> loginResponseLiveData;
    public LoginViewModel(@NonNull Application application) {
        super(application);
        loginRepository = new LoginRepository();
    }

    public LiveData<LoginResponse> doLogin(String username, String userpassword) {

        // The username and password are forwarded unchanged. A second login attempt overwrites the
        // stored reference from the first.
        loginResponseLiveData = loginRepository.doLogin(username,userpassword);
        return loginResponseLiveData;
    }
}
