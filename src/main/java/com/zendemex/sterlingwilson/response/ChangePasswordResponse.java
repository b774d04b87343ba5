package com.zendemex.sterlingwilson.response;

/**
 * Reply to change_password. status is "success" or another word; message may be the code
 * "error_password_verify" when the old password is wrong.
 */
public class ChangePasswordResponse {

    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
