/*
 * Real-name check request that adds the current login token, a uid, the real name and the ID
 * number to the base parameters for user/verify.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.RequestParamsMap;

/**
 * Sends the real name and ID number of the logged-in user for the real-name check.
 */
public class IdInfoVerifyRequestData extends RequestData {

    private String name;

    private String idNo;

    private String uid;

    public IdInfoVerifyRequestData(Context context, String name, String idNo, String uid) {
        super(context);
        this.name = name;
        this.idNo = idNo;
        this.uid = uid;
    }

    @Override
    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap params = super.buildRequestParams();
        // The token is looked up when the parameters are built, not when this object is made,
        // while uid is the one given to the constructor.
        params.put("token", CurrentLoginUserUtil.getUser(mCtx).getToken());
        params.put("uid", uid);
        params.put("realname", name);
        params.put("idno", idNo);
        return params;
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.ID_VERIFY_URL(mCtx);
    }
}
