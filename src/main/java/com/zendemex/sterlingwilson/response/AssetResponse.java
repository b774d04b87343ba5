package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Asset;

import java.util.ArrayList;

/**
 * Reply to the asset list of one contract job. contract_job_assets is null when absent.
 */
public class AssetResponse {

    public String status;
    public String message;
    public ArrayList<Asset> contract_job_assets;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Asset> getContract_job_assets() {
        return contract_job_assets;
    }
}
