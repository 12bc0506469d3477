/* Stand-in of the older ByteDance app-log library (not served): see README, stubs/. It logs each call. */
package com.ss.android.common.lib;

import android.util.Log;

import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TeaAgent.TAG, "AppLogNewUtils.onEventV3 " + event + " " + params);
    }
}
