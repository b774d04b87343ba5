package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.Products;

import java.util.ArrayList;

/**
 * Reply to the product lookup of one category and sub-category.
 */
public class ProductResponse {

    public String status;
    public ArrayList<Products> products;

    public String getStatus() {
        return status;
    }

    public ArrayList<Products> getProducts() {
        return products;
    }
}
