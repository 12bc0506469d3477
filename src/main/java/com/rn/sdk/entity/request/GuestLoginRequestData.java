package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;

/**
 * Logs in the guest account of this device, which the server makes on first use.
 */
public class GuestLoginRequestData extends RequestData {
    public GuestLoginRequestData(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.GUEST_LOGIN_URL(mCtx);
    }
}
