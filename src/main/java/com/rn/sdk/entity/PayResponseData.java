package com.rn.sdk.entity;

/**
 * Handed to the game's callback when a payment succeeds.
 */
public class PayResponseData {

    public String cno;
    public String channel;
    public Product product;

    public PayResponseData(String cno, String channel, Product product) {
        this.cno = cno;
        this.channel = channel;
        this.product = product;
    }
}
