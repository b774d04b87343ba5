package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.ProductRequest;

import java.util.ArrayList;

/**
 * Reply to the spare-parts request list, in the order the sort_order asked for.
 */
public class ListMaterialResponse {

    public String status;
    public String message;
    public ArrayList<ProductRequest> product_requests;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ProductRequest> getProduct_requests() {
        return product_requests;
    }
}
