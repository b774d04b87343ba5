/*
 * Shared string constants: a base address and a success marker.
 */
package com.zendemex.sterlingwilson.constant;

public class AppConstant {

    public static final String BASE_URL = "http://backend.example/sw/api/";

    public static final String SUCCESS = "success";

}
