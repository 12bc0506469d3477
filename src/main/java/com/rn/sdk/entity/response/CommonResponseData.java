package com.rn.sdk.entity.response;

import org.json.JSONObject;

/**
 * An answer whose data the caller reads from mDataJSON, if at all (phone check, SMS code, password change).
 */
public class CommonResponseData extends ResponseData {

    public CommonResponseData(String rawResponse) {
        super(rawResponse);
    }

    @Override
    protected void parseData(JSONObject data) {
    }
}
