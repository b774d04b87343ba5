/*
 * Forwards PPM list requests for an auth token and job id to PPMRepository and returns the
 * repository's LiveData, keeping the latest one in ppmResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.PPMRepository;
import com.zendemex.sterlingwilson.response.PPMResponse;

public class PPMViewModel extends AndroidViewModel {

    private PPMRepository ppmRepository;
    private LiveData<PPMResponse> ppmResponseLiveData;
    public PPMViewModel(@NonNull Application application) {
        super(application);

        ppmRepository = new PPMRepository();
    }

    public LiveData<PPMResponse> listPPMs(String auth_token,String job_id) {

        // PPMFragment calls this once per load or refresh, and each call overwrites the stored
        // reference.
        ppmResponseLiveData = ppmRepository.listPPMs(auth_token,job_id);
        return ppmResponseLiveData;
    }
}
