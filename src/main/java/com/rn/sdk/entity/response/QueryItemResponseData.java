/*
 * Reads the "products" array of a query answer into Product objects, keeping the server's order
 * and holding them for getProducts.
 */
package com.rn.sdk.entity.response;

import com.rn.sdk.entity.Product;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a product query: the products found, in the server's order.
 */
public class QueryItemResponseData extends ResponseData {

    private List<Product> products;

    public QueryItemResponseData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A new list on each parse, so a missing "products" key yields an empty list rather than
        // null.
        products = new ArrayList<>();
        JSONArray array = data.optJSONArray("products");
        // The null test sits in the loop condition, so an absent array ends the loop at once.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Absent fields become empty strings through optString.
            products.add(new Product(item.optString("id"), item.optString("name"), item.optString("charge")));
        }
    }

    public List<Product> getProducts() {
        return products;
    }
}
