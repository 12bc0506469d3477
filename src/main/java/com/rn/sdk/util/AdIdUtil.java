package com.rn.sdk.util;

import android.content.Context;

/**
 * The advertising id this install was attributed to, once known.
 */
public class AdIdUtil {

    public static String getAdId(Context context) {
        return SharedPreferenceUtil.getString(context, "rnadid");
    }

    public static void saveAdId(Context context, String adId) {
        SharedPreferenceUtil.putString(context, "rnadid", adId);
    }
}
