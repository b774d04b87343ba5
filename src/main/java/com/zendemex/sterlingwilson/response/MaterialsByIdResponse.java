package com.zendemex.sterlingwilson.response;

import com.zendemex.sterlingwilson.model.ProductRequest;

import java.util.ArrayList;

/**
 * Reply to one spare-parts request: its header and the products it asks for. The detail screen
 * reads product_request.products directly.
 */
public class MaterialsByIdResponse {

    public String status;
    public String message;
    public ProductRequestDetail product_request;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ProductRequestDetail getProduct_request() {
        return product_request;
    }

    /**
     * The header a list row carries (ProductRequest) plus the products the request asks for.
     */
    public static class ProductRequestDetail extends ProductRequest {
        public ArrayList<Product> products;
    }

    /**
     * requested_quantity is text, as MaterialByIdAdapter shows it with setText.
     */
    public static class Product {
        public String name;
        public String category_name;
        public String sub_category_name;
        public String requested_quantity;

        public String getName() {
            return name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getSub_category_name() {
            return sub_category_name;
        }

        public String getRequested_quantity() {
            return requested_quantity;
        }
    }
}
