package com.rn.sdk.util;

import android.os.SystemClock;

public class CommonUtil {

    private static final long INTERVAL = 500;

    private static long lastTime;

    /**
     * False for a tap that comes within 500 ms of the one before, so a double tap acts once.
     */
    public static synchronized boolean canDoing() {
        long now = SystemClock.elapsedRealtime();
        if (Math.abs(now - lastTime) < INTERVAL) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
