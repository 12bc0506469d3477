/* Stand-in of the ByteDance AppLog library (not served): see README, stubs/. It logs each call. */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    static final String TAG = "applog";

    public static void setEnableLog(boolean enable) {
        Log.i(TAG, "AppLog.setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "AppLog.init " + config);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "AppLog.onEventV3 " + event + " " + params);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "AppLog.setUserUniqueID " + id);
    }
}
