/*
 * Plain public-field holder for one paid order; AdAPI.trackPurchase copies type, productName,
 * productId, channel and amount into tracking keys, while cno is not among them.
 */
package com.rn.sdk.entity;

/**
 * A paid order as the analytics bridges report it.
 */
public class QueryOrder {

    public String cno;
    public String channel;
    public String type;
    public String productName;
    public String productId;
    public int amount;

    public QueryOrder(String cno, String channel, String type, String productName, String productId, int amount) {
        this.cno = cno;
        this.channel = channel;
        this.type = type;
        this.productName = productName;
        this.productId = productId;
        this.amount = amount;
    }
}
