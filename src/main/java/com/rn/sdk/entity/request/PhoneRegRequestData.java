/*
 * Registration request that adds phone, the SMS code that was sent to it, and the chosen password
 * to the base parameters for phone/register.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Registers a phone account with the SMS code sent to it.
 */
public class PhoneRegRequestData extends RequestData {

    private String phone;

    private String code;

    private String password;

    public PhoneRegRequestData(Context context, String phone, String code, String password) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        // The code is the one requested through SmsCodeRequestData for the same phone.
        RequestParamsMap params = super.buildRequestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.PHONE_REG_URL(mCtx);
    }
}
