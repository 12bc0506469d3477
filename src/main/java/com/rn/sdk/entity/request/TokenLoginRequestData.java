/*
 * Logs in again by sending a saved token as "token", with no phone or password, to login/token;
 * the answer is a LoginResponseData.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Logs in again with a saved token.
 */
public class TokenLoginRequestData extends RequestData {

    private String token;

    public TokenLoginRequestData(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        params.put("token", token);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.TOKEN_LOGIN_URL(mCtx);
    }
}
