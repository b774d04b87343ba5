package com.zendemex.sterlingwilson.response;

/**
 * Reply to calls that change something (profile edit, checklist submit, spare-parts request and
 * cancel). Only status and message are read.
 */
public class UpdateResponse {

    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
