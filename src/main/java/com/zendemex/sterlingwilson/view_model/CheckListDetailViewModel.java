/*
 * Routes two checklist operations to one CheckListDetailRepository: getChecklistDetails reads a
 * checklist from a parameter map, and submitChecklistData sends task results. Each operation has
 * its own held LiveData, so a submit does not replace the reference held for the details request,
 * and the reverse is also true.
 */
package com.zendemex.sterlingwilson.view_model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zendemex.sterlingwilson.model.TaskData;
import com.zendemex.sterlingwilson.repository.CheckListDetailRepository;
import com.zendemex.sterlingwilson.response.ChecklistDetailResponse;
import com.zendemex.sterlingwilson.response.UpdateResponse;

import java.util.HashMap;
import java.util.List;

public class CheckListDetailViewModel extends AndroidViewModel {

    private CheckListDetailRepository checkListDetailRepository;
    private LiveData<ChecklistDetailResponse> checklistDetailResponseLiveData;
    private LiveData<UpdateResponse> updateResponseLiveData;
    public CheckListDetailViewModel(@NonNull Application application) {
        super(application);

        checkListDetailRepository = new CheckListDetailRepository();
    }

    /**
     * The parameter map is forwarded as given, and the repository's LiveData is stored and
     * returned.
     */
    public LiveData<ChecklistDetailResponse> getChecklistDetails(HashMap<String, String> params) {

        checklistDetailResponseLiveData = checkListDetailRepository.getChecklistDetails(params);
        return checklistDetailResponseLiveData;
    }

    /**
     * Task results are passed as a map from a string key to a list of TaskData, alongside the
     * plain parameters. Both maps go to the repository unchanged.
     */
    public LiveData<UpdateResponse> submitChecklistData(HashMap<String, String> params, HashMap<String, List<TaskData>> taskData) {

        updateResponseLiveData = checkListDetailRepository.submitChecklistData(params,taskData);
        return updateResponseLiveData;
    }
}
