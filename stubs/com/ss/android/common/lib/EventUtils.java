/* Stand-in of the older ByteDance app-log library (not served): see README, stubs/. It logs each call. */
package com.ss.android.common.lib;

import android.util.Log;

import com.ss.android.common.applog.TeaAgent;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        Log.i(TeaAgent.TAG, "EventUtils.setRegister " + method + " " + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
                                   String currency, boolean success, int amount) {
        Log.i(TeaAgent.TAG, "EventUtils.setPurchase " + type + " " + name + " " + id + " " + num + " "
                + channel + " " + currency + " " + success + " " + amount);
    }
}
