/*
 * Reports device activation to the server once and records locally that it happened. activate
 * returns at once if the stored flag is set; otherwise a new thread waits three seconds, sends the
 * activation request synchronously and hands the response to handleResponse. On success it saves
 * the flag and the end-of-day timestamp; on failure nothing is stored, so the next activate call
 * tries again.
 */
package com.rn.sdk.handler;

import android.content.Context;

import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.request.ActivateRequestData;
import com.rn.sdk.entity.response.ActivateResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.util.ActivateFlagUtil;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.NetworkUtil;
import com.rn.sdk.util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 设备激活信息处理器
 * Handle device activation info
 */

public class ActivateFlagHandler {

    private static volatile ActivateFlagHandler SINGLETON;

    private Context mCtx;

    private ActivateFlagHandler(Context context) {
        mCtx = context;
    }

    /**
     * Double-checked lazy creation on the volatile field; the context passed on the first call is
     * kept and later ones are ignored.
     */
    public static ActivateFlagHandler getInstance(Context context) {
        if (SINGLETON == null) {
            synchronized (ActivateFlagHandler.class) {
                if (SINGLETON == null) {
                    SINGLETON = new ActivateFlagHandler(context);
                }
            }
        }

        return SINGLETON;
    }

    public void activate() {
        if (ActivateFlagUtil.isActivated(mCtx)) {
            Logger.d("device was already activated");
            return;
        }

        Logger.d("start to activate the device..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception here, including one from the request, is only printed and the
                    // thread ends.
                    Thread.sleep(3000);
                    work();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void work() {
        ActivateRequestData requestData = new ActivateRequestData(mCtx);
        NetworkResponse networkResponse = NetworkUtil.doRequest(requestData);
        handleResponse(networkResponse);
    }

    private void handleResponse(NetworkResponse networkResponse) {
        // Starts true and is cleared by a failed transfer or by any error code other than 502.
        boolean activated = true;
        if (networkResponse.isSuccess()) {
            ActivateResponseData responseData = new ActivateResponseData(networkResponse.getResponse());
            com.rn.sdk.entity.Error error = ResponseChecker.check(responseData);
            if (error != null) {
                // an invalid device (502) is still flagged as activated
                if (502 == error.getCode()) {
                    Logger.e("the device is not valid and cannot be activated");
                } else {
                    activated = false;
                }
            }
        } else {
            activated = false;
        }

        if (activated) {
            Logger.d("device activate successfully");
            ActivateFlagUtil.saveFlag(mCtx);
            saveActivateMidnightTimestamp(mCtx);
        } else {
            Logger.e("device activate failed");
        }
    }

    public static void saveActivateMidnightTimestamp(Context context) {
        // Stored in seconds, the unit getTimestampOfMidnight returns.
        SharedPreferenceUtil.putLong(context, "activatemidnighttimestamp", getTimestampOfMidnight(context));
    }

    public static long getActivateMidnightTimestamp(Context context) {
        return SharedPreferenceUtil.getLong(context, "activatemidnighttimestamp");
    }

    /**
     * 获取当天24点的时间戳
     */
    private static long getTimestampOfMidnight(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Calendar midnightTime = Calendar.getInstance();
        // Sets 23:59:59 of today in local time; the millisecond field keeps its current value but
        // is cut off by the division to seconds.
        midnightTime.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        return midnightTime.getTime().getTime() / 1000;
    }
}
