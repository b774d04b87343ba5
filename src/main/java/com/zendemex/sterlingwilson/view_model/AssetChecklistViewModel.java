/*
 * Gives the UI access to AssetChecklistRepository. listAssetChecklist forwards the caller's
 * parameter map and returns the repository's LiveData, keeping the latest one in
 * checklistResponseLiveData.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.repository.AssetChecklistRepository;
import com.zendemex.sterlingwilson.response.CheckListResponse;

import java.util.HashMap;

public class AssetChecklistViewModel extends AndroidViewModel {

    private AssetChecklistRepository assetChecklistRepository;
    private LiveData<CheckListResponse> checklistResponseLiveData;
    public AssetChecklistViewModel(@NonNull Application application) {
        super(application);

        assetChecklistRepository = new AssetChecklistRepository();
    }

    /**
     * Each call overwrites the stored reference. Observers of an earlier returned LiveData keep
     * observing that earlier instance.
     */
    public LiveData<CheckListResponse> listAssetChecklist(HashMap<String, String> params) {

        checklistResponseLiveData = assetChecklistRepository.listAssetChecklist(params);
        return checklistResponseLiveData;
    }
}
