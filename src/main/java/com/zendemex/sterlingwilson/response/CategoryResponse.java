/*
 * Holds a status string and a list of StoreCategory items, each readable directly as a public
 * field or through its getter and setter.
 */
package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.StoreCategory;

import java.util.ArrayList;

public class CategoryResponse {
    public String status;
    public ArrayList<StoreCategory> store_categories;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, and null when it was never set.
     */
    public ArrayList<StoreCategory> getStore_categories() {
        return store_categories;
    }

    public void setStore_categories(ArrayList<StoreCategory> store_categories) {
        this.store_categories = store_categories;
    }


}
