package com.rn.sdk.util;

import java.util.TreeMap;

/**
 * Request and response parameters sorted by key: the order in which their values are signed, so
 * that the server recomputes the same sign.
 */
public class RequestParamsMap extends TreeMap<String, String> {
}
