package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Jobs;

import java.util.ArrayList;

/**
 * Reply to the contract job list, read as Jobs rows; the rows sit under contract_jobs.data.
 */
public class JobResponse {

    public String status;
    public String message;
    public ContractJobs contract_jobs;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ContractJobs getContract_jobs() {
        return contract_jobs;
    }

    public static class ContractJobs {
        public ArrayList<Jobs> data;

        public ArrayList<Jobs> getData() {
            return data;
        }
    }
}
