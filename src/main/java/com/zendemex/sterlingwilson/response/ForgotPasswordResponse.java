package com.zendemex.sterlingwilson.response;

/**
 * Reply to each forgot-password step. Only status and message are read.
 */
public class ForgotPasswordResponse {

    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
