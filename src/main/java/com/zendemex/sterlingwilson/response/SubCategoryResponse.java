/*
 * Holds a status string and a list of StoreSubCategory items, each reachable as a public field or
 * through its plain getter and setter.
 */
package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.StoreSubCategory;

import java.util.ArrayList;

public class SubCategoryResponse {
    public String status;
    public ArrayList<StoreSubCategory> store_sub_categories;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this object;
     * null if never set.
     */
    public ArrayList<StoreSubCategory> getStore_sub_categories() {
        return store_sub_categories;
    }

    public void setStore_sub_categories(ArrayList<StoreSubCategory> store_sub_categories) {
        this.store_sub_categories = store_sub_categories;
    }
}
