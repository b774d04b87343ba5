package com.zendemex.sterlingwilson.model;

/**
 * One asset of a contract job, as listed by AssetAdapter. The id is text and goes to UserDetails
 * unchanged when the asset is tapped.
 */
public class Asset {

    public String contract_job_asset_id;
    public String asset_name;
    public String group_name;
    public String sub_group_name;

    public String getContract_job_asset_id() {
        return contract_job_asset_id;
    }

    public String getAsset_name() {
        return asset_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getSub_group_name() {
        return sub_group_name;
    }
}
