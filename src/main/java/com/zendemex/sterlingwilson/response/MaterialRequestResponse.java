package com.zendemex.sterlingwilson.response;

/**
 * Reply holder that MaterialRequestViewModel declares but never fills; it carries the common status
 * and message.
 */
public class MaterialRequestResponse {

    public String status;
    public String message;
}
