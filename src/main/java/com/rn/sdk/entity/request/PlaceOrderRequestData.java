/*
 * Order request for the logged-in user: the login token, the product id and role name from the
 * game's RNPayData, and the payment channel, sent to order/place, whose answer
 * PlaceOrderResponseData reads.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Places an order of the logged-in user for the product that the pay data names.
 */
public class PlaceOrderRequestData extends RequestData {

    private RNPayData payData;

    private String channel;

    public PlaceOrderRequestData(Context context, RNPayData payData, String channel) {
        super(context);
        this.payData = payData;
        this.channel = channel;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        // The token is read when the parameters are built, so a login must exist by then.
        params.put("token", CurrentLoginUserUtil.getUser(mCtx).getToken());
        params.put("productid", payData.productid);
        params.put("rolename", payData.rolename);
        params.put("channel", channel);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.PLACE_ORDER_URL(mCtx);
    }
}
