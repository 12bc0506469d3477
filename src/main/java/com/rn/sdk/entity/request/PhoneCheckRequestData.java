/*
 * Asks phone/check whether a number already has an account, adding only "phone" to the base
 * parameters; its answer is read as a CommonResponseData.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Asks whether a phone number has an account.
 */
public class PhoneCheckRequestData extends RequestData {

    private String phone;

    public PhoneCheckRequestData(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        params.put("phone", phone);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.PHONE_CHECK_URL(mCtx);
    }
}
