/*
 * Hands a placed order's pay data to the payment app of its channel and reports the result on the
 * main thread. "wechat" starts PayActivity with the pay data; "alipay" runs the Alipay SDK's
 * PayTask off the main thread.
 */
package com.rn.sdk.payapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.rn.sdk.model.PayActivity;
import com.rn.sdk.util.Logger;

import java.util.Map;

public class PayApi {

    public interface ResultCallback {
        void onSuccess();

        void onError(String msg);

        void onCancel();
    }

    /**
     * One shared instance: the activity and callback set through it apply to every caller.
     */
    private static final PayApi INSTANCE = new PayApi();

    /**
     * Must be set by init before pay; it starts PayActivity and builds the Alipay PayTask.
     */
    private Activity mAct;
    /**
     * Volatile, because deliver reads it on the main thread while setResultCallback may replace it
     * at any time; a null callback drops results.
     */
    private volatile ResultCallback mCallback;
    /**
     * Bound to the main looper, so every result, including those from the Alipay thread, reaches
     * the callback on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static PayApi getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        mAct = activity;
    }

    public void setResultCallback(ResultCallback callback) {
        mCallback = callback;
    }

    public void pay(String channel, final String payData) {
        Logger.d("PayApi.pay() called, channel = " + channel);
        if ("wechat".equals(channel)) {
            // A static slot on PayActivity; each new WeChat payment replaces the previous
            // callback.
            PayActivity.CALLBACK = new PayActivity.PayCallback() {
                @Override
                public void onCompleted(int code) {
                    // PayActivity's code goes through deliver unchanged: 0 succeeds, -1 cancels,
                    // any other code is an error, e.g. 2 gives "wechat pay failed, code = 2".
                    deliver(code, "wechat pay failed, code = " + code);
                }
            };
            Intent intent = new Intent(mAct, PayActivity.class);
            intent.putExtra(PayActivity.PAYMENT_TYPE, "wechat");
            intent.putExtra(PayActivity.PAYMENT_PARAMS, payData);
            mAct.startActivity(intent);
        } else if ("alipay".equals(channel)) {
            // payV2 blocks until the user finishes, so it runs on a new thread instead of the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask(mAct).payV2(payData, true);
                    Logger.d("alipay result => " + result);
                    String status = result == null ? null : result.get("resultStatus");
                    // resultStatus "9000" is mapped to success and "6001" to cancel; any other
                    // status, or a null result, is an error carrying the memo text.
                    if ("9000".equals(status)) {
                        deliver(0, null);
                    } else if ("6001".equals(status)) {
                        deliver(-1, null);
                    } else {
                        deliver(1, result == null ? "alipay failed" : result.get("memo"));
                    }
                }
            }).start();
        } else {
            // An unknown channel still goes through deliver, so the caller gets onError later on
            // the main thread, not during this call.
            deliver(1, "unknown pay channel: " + channel);
        }
    }

    /**
     * 0 = paid, -1 = cancelled, other = failed with msg.
     */
    private void deliver(final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a concurrent setResultCallback cannot swap the
                // callback between the null check and the call.
                ResultCallback callback = mCallback;
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess();
                } else if (code == -1) {
                    callback.onCancel();
                } else {
                    callback.onError(msg);
                }
            }
        });
    }
}
