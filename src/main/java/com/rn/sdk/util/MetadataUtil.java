/*
 * Reads the app's own manifest meta-data and returns each entry as a string, with "" or "0" when
 * an entry is missing or not usable. Every getter opens the meta-data Bundle again through
 * getMetadata and then reads it in one of two ways. getIntValue accepts only positive ints.
 * getValue tries a string first and then falls back to a positive int. getAdId first asks AdIdUtil
 * for an ad id and reads the manifest only when that comes back empty.
 */
package com.rn.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Metadata information for AndroidManifest.xml
 */
public class MetadataUtil {
    private static String RN_GAME_ID = "RN_GAME_ID";
    private static String RN_PLATFORM = "RN_PLATFORM";
    private static String RN_AD_ID = "RN_AD_ID";
    private static String RN_TRACK_IAB_STATE = "RN_TRACK_IAB_STATE";
    private static String RN_CONTAINS_LOG = "RN_CONTAINS_LOG";
    private static String RN_QQ_APP_ID = "RN_QQ_APP_ID";
    private static String RN_WX_APP_ID = "RN_WX_APP_ID";
    private static String RN_SERVER_URL = "RN_SERVER_URL";

    /**
     * Read as an int only, so a game id declared as a non-numeric string comes back as "".
     */
    public static String getGameId(Context context) {
        return getIntValue(context, RN_GAME_ID);
    }

    public static String getPlatform(Context context) {
        return getValue(context, RN_PLATFORM);
    }

    public static String getAdId(Context context) {
        // The manifest is consulted only if AdIdUtil has nothing, so a value AdIdUtil returns
        // takes precedence over RN_AD_ID.
        String adId = AdIdUtil.getAdId(context);
        if (TextUtils.isEmpty(adId)) {
            adId = getValue(context, RN_AD_ID);
            // A manifest value that still contains the text "AD_ID" is rejected like an empty one,
            // and only an accepted value is passed to AdIdUtil.saveAdId.
            if (!TextUtils.isEmpty(adId) && !adId.contains("AD_ID")) {
                AdIdUtil.saveAdId(context, adId);
            } else {
                adId = "0";
            }
        }
        return adId;
    }

    public static String getTrackIabState(Context context) {
        // getIntValue yields "" for a missing, zero or negative entry, and that is turned into "0"
        // here. For example, a declared value of 1 gives "1".
        String state = getIntValue(context, RN_TRACK_IAB_STATE);
        if (TextUtils.isEmpty(state)) {
            state = "0";
        }
        return state;
    }

    public static String getContainsLog(Context context) {
        String containsLog = getIntValue(context, RN_CONTAINS_LOG);
        if (TextUtils.isEmpty(containsLog)) {
            containsLog = "0";
        }
        return containsLog;
    }

    public static String getQQAppId(Context context) {
        return getValue(context, RN_QQ_APP_ID);
    }

    public static String getWXAppId(Context context) { return getValue(context, RN_WX_APP_ID); }

    /**
     * Base address of the SDK's server, for example "http://127.0.0.1:18480/".
     */
    public static String getServerUrl(Context context) { return getValue(context, RN_SERVER_URL); }

    public static String getIntValue(Context context, String key) {
        String value = "";
        Bundle metadata = getMetadata(context);
        if (metadata != null) {
            // Bundle.getInt returns 0 when the key is absent or holds another type, so 0,
            // negatives and missing keys all end as "". For example, 5 gives "5" and -1 gives "".
            int intValue = metadata.getInt(key);
            if (intValue > 0) {
                value = intValue + "";
            }
        }
        return value;
    }

    public static String getStringValue(Context context, String key) {
        Bundle metadata = getMetadata(context);
        if (metadata != null) {
            return metadata.getString(key, "");
        }
        return "";
    }

    public static String getValue(Context context, String key) {
        String value = "";
        Bundle metadata = getMetadata(context);
        if (metadata != null) {
            // A value the manifest stores as a number is not a String, so it lands in the int
            // branch. For example, a declared 1024 with no string form is returned as "1024".
            String sValue = metadata.getString(key);
            if (TextUtils.isEmpty(sValue)) {
                int intValue = metadata.getInt(key);
                if (intValue > 0) {
                    value = intValue + "";
                }
            } else {
                value = sValue;
            }
        }
        return value;
    }

    private static Bundle getMetadata(Context context) {
        Bundle metadata = null;
        PackageManager pm = context.getPackageManager();
        try {
            // Without GET_META_DATA, metaData is not filled in. Any failure is printed and null is
            // returned, which every caller treats as "".
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metadata = applicationInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metadata;
    }
}
