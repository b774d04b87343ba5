package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Tickets;

import java.util.ArrayList;

/**
 * Reply to the contract job list, read as Tickets rows; the rows sit under contract_jobs.data.
 */
public class TicketsResponse {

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
        public ArrayList<Tickets> data;

        public ArrayList<Tickets> getData() {
            return data;
        }
    }
}
