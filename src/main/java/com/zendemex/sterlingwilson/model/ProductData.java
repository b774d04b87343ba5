package com.zendemex.sterlingwilson.model;

import com.google.gson.Gson;

/**
 * One row of a spare-parts request as SparePartsRequestActivity collects it. The ids and quantity
 * are numbers, the names are kept only for ProductDataAdapter's rows.
 */
public class ProductData {

    public int category_id;
    public int sub_category_id;
    public int product_id;
    public String category_name;
    public String sub_category_name;
    public String product_name;
    public int quantity;

    public ProductData(int category_id, int sub_category_id, int product_id, String category_name,
                       String sub_category_name, String product_name, int quantity) {
        this.category_id = category_id;
        this.sub_category_id = sub_category_id;
        this.product_id = product_id;
        this.category_name = category_name;
        this.sub_category_name = sub_category_name;
        this.product_name = product_name;
        this.quantity = quantity;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Retrofit writes a form field's value with toString, so a list of rows goes out as
     * "[{...}, {...}]", a JSON array of these objects.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
