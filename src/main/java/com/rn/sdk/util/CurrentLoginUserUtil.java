/*
 * Keeps the login user as four separate string preferences (uid, name, type, token) and rebuilds a
 * User from them on each getUser call; saveUser writes and removeUser deletes all four keys.
 */
package com.rn.sdk.util;

import android.content.Context;

import com.rn.sdk.entity.User;

/**
 * The saved login user; a user with empty fields stands for "nobody logged in".
 */
public class CurrentLoginUserUtil {

    private static final String UID = "rnuseruid";
    private static final String NAME = "rnusername";
    private static final String TYPE = "rnusertype";
    private static final String TOKEN = "rnusertoken";

    public static User getUser(Context context) {
        // Always returns a new User, never null; after removeUser its fields hold whatever
        // SharedPreferenceUtil.getString gives for a missing key.
        return new User(SharedPreferenceUtil.getString(context, UID), SharedPreferenceUtil.getString(context, NAME),
                SharedPreferenceUtil.getString(context, TYPE), SharedPreferenceUtil.getString(context, TOKEN));
    }

    public static void saveUser(Context context, User user) {
        SharedPreferenceUtil.putString(context, UID, user.getUid());
        SharedPreferenceUtil.putString(context, NAME, user.getName());
        SharedPreferenceUtil.putString(context, TYPE, user.getType());
        SharedPreferenceUtil.putString(context, TOKEN, user.getToken());
    }

    public static void removeUser(Context context) {
        SharedPreferenceUtil.remove(context, UID);
        SharedPreferenceUtil.remove(context, NAME);
        SharedPreferenceUtil.remove(context, TYPE);
        SharedPreferenceUtil.remove(context, TOKEN);
    }
}
