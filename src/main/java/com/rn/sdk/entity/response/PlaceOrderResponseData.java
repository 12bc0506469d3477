package com.rn.sdk.entity.response;

import org.json.JSONObject;

/**
 * Answer to a placed order: its number, its channel and what that channel's payment app needs.
 */
public class PlaceOrderResponseData extends ResponseData {

    private String cno;
    private String channel;
    private String paydata;

    public PlaceOrderResponseData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
        cno = data.optString("cno");
        channel = data.optString("channel");
        paydata = data.optString("paydata");
    }

    public String getCno() {
        return cno;
    }

    public String getChannel() {
        return channel;
    }

    public String getPaydata() {
        return paydata;
    }
}
