/*
 * Activation answer whose data holds nothing this class keeps.
 */
package com.rn.sdk.entity.response;

import org.json.JSONObject;

/**
 * Answer to the device activation.
 */
public class ActivateResponseData extends ResponseData {

    public ActivateResponseData(String rawResponse) {
        super(rawResponse);
    }

    /**
     * Empty because the activation keeps nothing from the answer data.
     */
    @Override
    protected void parseData(JSONObject data) {
    }
}
