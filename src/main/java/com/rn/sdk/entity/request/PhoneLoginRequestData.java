/*
 * Password login request that adds phone and password to the base parameters for phone/login; its
 * answer goes through LoginResponseData like every other login.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Logs in a phone account with its password.
 */
public class PhoneLoginRequestData extends RequestData {

    private String phone;

    private String password;

    public PhoneLoginRequestData(Context context, String phone, String password) {
        super(context);
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        // Uses no token, because this request is what creates the login.
        RequestParamsMap params = super.buildRequestParams();
        params.put("phone", phone);
        params.put("password", password);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.PHONE_LOGIN_URL(mCtx);
    }
}
