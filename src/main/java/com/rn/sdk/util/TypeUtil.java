package com.rn.sdk.util;

public class TypeUtil {

    /**
     * The whole number in str, or 0 where it holds none.
     */
    public static int str2int(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
