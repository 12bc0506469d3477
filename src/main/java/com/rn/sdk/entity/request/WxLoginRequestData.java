/*
 * WeChat login request that adds only the auth code WeChat returned, as "code", to the base
 * parameters for login/wechat.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Logs in the WeChat account whose auth code WeChat returned.
 */
public class WxLoginRequestData extends RequestData {

    private String code;

    public WxLoginRequestData(Context context, String code) {
        super(context);
        this.code = code;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        params.put("code", code);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.WX_LOGIN_URL(mCtx);
    }
}
