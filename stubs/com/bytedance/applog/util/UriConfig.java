/* Stand-in of the ByteDance AppLog library (not served): see README, stubs/. */
package com.bytedance.applog.util;

public class UriConfig {
    public static final int DEFAULT = 0;
}
