/*
 * Keeps one boolean in SharedPreferenceUtil under a fixed key: saveFlag sets it true, isActivated
 * reads it back, and no method here clears it.
 */
package com.rn.sdk.util;

import android.content.Context;

public class ActivateFlagUtil {

    private static final String KEY = "rndeviceactivated";

    public static boolean isActivated(Context context) {
        return SharedPreferenceUtil.getBoolean(context, KEY);
    }

    public static void saveFlag(Context context) {
        SharedPreferenceUtil.putBoolean(context, KEY, true);
    }
}
