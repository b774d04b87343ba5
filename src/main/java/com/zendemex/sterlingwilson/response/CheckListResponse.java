package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.AssetChecklist;

import java.util.ArrayList;

/**
 * Reply to the checklist list of one asset. asset_checklists is null when absent.
 */
public class CheckListResponse {

    public String status;
    public String message;
    public ArrayList<AssetChecklist> asset_checklists;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AssetChecklist> getAsset_checklists() {
        return asset_checklists;
    }
}
