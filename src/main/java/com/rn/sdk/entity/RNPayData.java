package com.rn.sdk.entity;

/**
 * What a game passes to PayDialog: the product to buy and the role that buys it.
 */
public class RNPayData {

    public String productid;

    public String rolename;

    public RNPayData(String productid, String rolename) {
        this.productid = productid;
        this.rolename = rolename;
    }
}
