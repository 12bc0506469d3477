/*
 * Copies a paid order into the JSON config that TouTiaoAPI.trackPurchase reads, one toutiao_ key
 * per order field, and catches any exception, including one from a null order, so it is printed
 * and never reaches the caller.
 */
package com.rn.sdk.ad;

import android.content.Context;

import com.rn.sdk.ad.toutiao.TouTiaoAPI;
import com.rn.sdk.entity.QueryOrder;

import org.json.JSONObject;

/**
 * Reports SDK events to the analytics bridges.
 */
public class AdAPI {

    public static void trackPurchase(Context context, QueryOrder order) {
        try {
            JSONObject config = new JSONObject();
            config.put("toutiao_content_type", order.type);
            config.put("toutiao_content_name", order.productName);
            config.put("toutiao_content_id", order.productId);
            config.put("toutiao_payment_channel", order.channel);
            // The amount goes in as the order's int, and cno is not among the reported keys.
            config.put("toutiao_currency_amount", order.amount);
            TouTiaoAPI.trackPurchase(context, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
