/*
 * Immutable product parsed from a query answer; charge stays the server's string and is never
 * turned into a number here.
 */
package com.rn.sdk.entity;

public class Product {

    private String id;
    private String name;
    private String charge;

    public Product(String id, String name, String charge) {
        this.id = id;
        this.name = name;
        this.charge = charge;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCharge() {
        return charge;
    }
}
