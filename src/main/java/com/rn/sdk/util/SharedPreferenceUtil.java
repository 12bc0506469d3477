/*
 * Stores SDK values in one private SharedPreferences file named rn_sdk_sp. Every call looks up the
 * file again and writes with commit. The typed getters fall back to defaults that stand in for
 * "absent": Integer.MIN_VALUE, Long.MIN_VALUE, false, "" and null for string sets. The named
 * helpers at the end bind fixed keys for the stored ids, so both sides of a pair must use the same
 * key text.
 */
package com.rn.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferenceUtil {
    /**
     * All keys of every type share this one file. Reading a key with a different type than the one
     * it was written with throws ClassCastException in SharedPreferences.
     */
    private static final String NAME = "rn_sdk_sp";

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Integer.MIN_VALUE marks a missing key, so storing that exact value looks the same as
        // never storing it.
        return sp.getInt(key, Integer.MIN_VALUE);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread before returning, and its success flag
        // is not checked.
        sp.edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Long.MIN_VALUE plays the same "absent" role here as Integer.MIN_VALUE does for getInt.
        long value = sp.getLong(key, Long.MIN_VALUE);
        Logger.d("SharedPreferenceUtil.getLong(...) called, [ key = " + key + ", value = " + value + " ]");
        return value;
    }

    public static void putLong(Context context, String key, long value) {
        Logger.d("SharedPreferenceUtil.putLong(...) called, [ key = " + key + ", value = " + value + " ]");
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key and a stored false both read as false.
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key and a stored empty string both read as "".
        return sp.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static Set<String> getStringSet(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Unlike the other getters, this one returns null when the key is absent.
        // SharedPreferences requires that the returned set not be modified.
        return sp.getStringSet(key, null);
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putStringSet(key, value).commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // After removal, each getter returns its default for this key.
        sp.edit().remove(key).commit();
    }

    public static String getWxAppId(Context context) {
        // Pairs with saveWxAppId through the shared key "rnpaywxappid", and returns "" if nothing
        // has been saved yet.
        return SharedPreferenceUtil.getString(context, "rnpaywxappid");
    }
    public static void saveWxAppId(Context context, String appId) {
        SharedPreferenceUtil.putString(context, "rnpaywxappid", appId);
    }

    public static String getDeviceOaid(Context context) {
        return SharedPreferenceUtil.getString(context, "deviceoaiddata");
    }
    public static void saveDeviceOaid(Context context, String oaid) {
        // The OAID value itself is written to the log before it is stored.
        Logger.i("SharedPreferenceUtil.saveDeviceOaid => " + oaid);
        SharedPreferenceUtil.putString(context, "deviceoaiddata", oaid);
    }

    public static String getUserCenterUid(Context context) {
        // The uc_uid, uc_roleid and uc_serverid keys each hold one string. A save replaces any
        // earlier value, and a read before any save gives "".
        return SharedPreferenceUtil.getString(context, "uc_uid");
    }
    public static void saveUserCenterUid(Context context, String uid) {
        SharedPreferenceUtil.putString(context, "uc_uid", uid);
    }

    public static String getUserCenterRoleId(Context context) {
        return SharedPreferenceUtil.getString(context, "uc_roleid");
    }
    public static void saveUserCenterRoleId(Context context, String roleId) {
        SharedPreferenceUtil.putString(context, "uc_roleid", roleId);
    }

    public static String getUserCenterServerId(Context context) {
        return SharedPreferenceUtil.getString(context, "uc_serverid");
    }
    public static void saveUserCenterServerId(Context context, String serverId) {
        SharedPreferenceUtil.putString(context, "uc_serverid", serverId);
    }
}
