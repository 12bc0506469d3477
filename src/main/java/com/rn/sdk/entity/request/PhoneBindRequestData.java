/*
 * Phone-binding request: the current login token plus phone and SMS code, sent to phone/bind so
 * the guest account gains that phone.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Binds a phone, proved by an SMS code, to the logged-in guest account.
 */
public class PhoneBindRequestData extends RequestData {

    private String phone;

    private String code;

    public PhoneBindRequestData(Context context, String phone, String code) {
        super(context);
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        // The token is read from the logged-in user at build time, so a user must be logged in
        // before the request is sent.
        params.put("token", CurrentLoginUserUtil.getUser(mCtx).getToken());
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.PHONE_BIND_URL(mCtx);
    }
}
