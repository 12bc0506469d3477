/*
 * Device activation request with no parameters of its own: it inherits the base parameters
 * unchanged and only picks the device/activate address.
 */
package com.rn.sdk.entity.request;

import android.content.Context;

import com.rn.sdk.RequestUrl;

/**
 * Activates this device on the server.
 */
public class ActivateRequestData extends RequestData {
    public ActivateRequestData(Context context) {
        super(context);
    }

    @Override
    public String getRequestUrl() {
        return RequestUrl.ACTIVATE_URL(mCtx);
    }
}
