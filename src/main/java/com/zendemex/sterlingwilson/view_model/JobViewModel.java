/*
 * Forwards job list requests for an auth token to JobRepository and returns the repository's
 * LiveData, keeping the latest one in jobResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.JobRepository;
import com.zendemex.sterlingwilson.response.JobResponse;

public class JobViewModel extends AndroidViewModel {

    private JobRepository jobRepository;
    private LiveData<JobResponse> jobResponseLiveData;
    public JobViewModel(@NonNull Application application) {
        super(application);

        jobRepository = new JobRepository();
    }

    public LiveData<JobResponse> listJobs(String auth_token) {

        // Each call replaces the stored reference. Earlier returned LiveData objects stay with
        // whoever observes them.
        jobResponseLiveData = jobRepository.listJobs(auth_token);
        return jobResponseLiveData;
    }
}
