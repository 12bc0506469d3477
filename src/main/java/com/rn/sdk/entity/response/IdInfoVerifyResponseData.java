/*
 * Real-name check answer that keeps no data fields.
 */
package com.rn.sdk.entity.response;

import org.json.JSONObject;

/**
 * Answer to the real-name check.
 */
public class IdInfoVerifyResponseData extends ResponseData {

    public IdInfoVerifyResponseData(String rawResponse) {
        super(rawResponse);
    }

    /**
     * Empty because only the error state of the answer matters.
     */
    @Override
    protected void parseData(JSONObject data) {
    }
}
