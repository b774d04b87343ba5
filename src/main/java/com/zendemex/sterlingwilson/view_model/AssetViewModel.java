/*
 * Passes asset list requests from the UI to AssetRepository, returning the repository's LiveData
 * and keeping the most recent one in assetResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.AssetRepository;
import com.zendemex.sterlingwilson.response.AssetResponse;

public class AssetViewModel extends AndroidViewModel {

    private AssetRepository assetRepository;
    private LiveData<AssetResponse> assetResponseLiveData;
    public AssetViewModel(@NonNull Application application) {
        super(application);

        assetRepository = new AssetRepository();
    }

    /**
     * The token and contract job id are forwarded unchanged and in the same order. A later call
     * replaces the stored reference.
     */
    public LiveData<AssetResponse> listAssets(String auth_token,String contract_job_id) {

        assetResponseLiveData = assetRepository.listAssets(auth_token,contract_job_id);
        return assetResponseLiveData;
    }
}
