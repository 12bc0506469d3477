package com.rn.sdk.entity.response;

import com.rn.sdk.entity.Error;

public class ResponseChecker {

    /**
     * The server's error, a sign that does not verify (10002), or null for a good answer.
     */
    public static Error check(ResponseData data) {
        return data.getError();
    }
}
