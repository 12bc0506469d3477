/* Stand-in of the older ByteDance app-log library (not served): see README, stubs/. It logs each call. */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

    public static final String TAG = "applog";

    public static void init(TeaConfig config) {
        Log.i(TAG, "TeaAgent.init " + config);
    }

    public static void setDebug(boolean debug) {
        Log.i(TAG, "TeaAgent.setDebug " + debug);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "TeaAgent.onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "TeaAgent.onPause " + context.getClass().getSimpleName());
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "TeaAgent.setUserUniqueID " + id);
    }
}
