/* Stand-in of the ByteDance AppLog library (not served): see README, stubs/. It logs each call. */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "GameReportHelper.onEventRegister " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i(AppLog.TAG, "GameReportHelper.onEventLogin " + method + " " + success);
    }

    /**
     * The stub only logs the purchase to Logcat, whereas the library's GameReportHelper reports it
     * as an analytics event through AppLog.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "GameReportHelper.onEventPurchase " + type + " " + name + " " + id + " " + num + " "
                + channel + " " + currency + " " + success + " " + amount);
    }
}
