package com.zendemex.sterlingwilson.model;

/**
 * One store sub-category. The id is a number; 0 means "not chosen" in SparePartsRequestActivity.
 * An ArrayAdapter shows the entry through toString, which is its name.
 */
public class StoreSubCategory {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
