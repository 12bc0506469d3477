package com.rn.sdk;

/**
 * Result of an SDK flow: 0 success, -1 cancelled, 3 customer service, 6 logout, other = an error code.
 */
public interface RNCallback {
    void onCompleted(int code, String desc, Object result);
}
