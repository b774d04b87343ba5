package com.zendemex.sterlingwilson.model;

/**
 * One product of a sub-category. quantity is the stock as text, shown as is. An ArrayAdapter shows
 * the product through toString, which is its name.
 */
public class Products {

    public int id;
    public String name;
    public String quantity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        return name;
    }
}
