/*
 * Asks phone/code to send an SMS code to one phone, adding only "phone" to the base parameters;
 * ChangePwdCodeView uses it for "get code".
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Asks the server to send an SMS code to a phone.
 */
public class SmsCodeRequestData extends RequestData {

    private String phone;

    public SmsCodeRequestData(Context context, String phone) {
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
        return RequestUrl.SMS_CODE_URL(mCtx);
    }
}
