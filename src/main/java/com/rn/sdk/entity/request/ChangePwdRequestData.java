/*
 * Password-reset request that adds phone, SMS code and new password to the base parameters and
 * posts them to phone/password; ChangePwdCodeView supplies the phone and code, and the password
 * comes later.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Sets a new password for a phone account, proved by an SMS code.
 */
public class ChangePwdRequestData extends RequestData {

    private String phone;

    private String code;

    private String password;

    public ChangePwdRequestData(Context context, String phone, String code, String password) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        // Starting from super keeps the shared parameters, and these three keys go on top.
        RequestParamsMap params = super.buildRequestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.CHANGE_PWD_URL(mCtx);
    }
}
