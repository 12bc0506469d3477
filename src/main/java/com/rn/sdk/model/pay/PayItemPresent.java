/*
 * Presenter for the payment item screen. It places the order, then hands the payment to PayApi.
 * placeOrder sends a place-order request on a TaskExecutor while the view shows a spinner, then
 * reports either an error or the order data to the view. The view then calls pay with the returned
 * pay data, order number and channel. pay passes these to PayApi and turns its success, error and
 * cancel callbacks into view calls. cancel stops only the place-order task and has no effect on a
 * payment already passed to PayApi.
 */
package com.rn.sdk.model.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.rn.sdk.entity.NetworkResponse;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.entity.request.PlaceOrderRequestData;
import com.rn.sdk.entity.response.PlaceOrderResponseData;
import com.rn.sdk.entity.response.ResponseChecker;
import com.rn.sdk.execute.TaskExecutor;
import com.rn.sdk.payapi.PayApi;
import com.rn.sdk.util.Logger;

public class PayItemPresent implements PayItemContract.Presenter {

    private Activity act;
    private Context ctx;
    private TaskExecutor executor;
    private PayItemContract.View view;
    private Handler mHandler;

    /**
     * Written in pay before PayApi.pay runs, so onSuccess reports the order number of the latest
     * pay call; volatile so the write is visible wherever the callback runs.
     */
    private volatile String cno; // 服务器订单号
    private volatile String channel;

    public PayItemPresent(Activity act, PayItemContract.View view) {
        this.act = act;
        this.ctx = act.getApplicationContext();
        this.view = view;
    }

    @Override
    public void cancel() {
        Logger.d("PayItemPresent cancel() called");
        if(executor != null) {
            executor.cancel(true);
        }
    }

    @Override
    public void placeOrder(RNPayData payData, String payChannel) {
        Logger.d("PayItemPresent placeOrder() called");
        view.showLoadingView();
        // Each call replaces executor, so cancel reaches only the most recent request.
        executor = new TaskExecutor(new PlaceOrderRequestData(ctx, payData, payChannel));
        executor.execute(new TaskExecutor.Callback() {
            @Override
            public void onCompleted(NetworkResponse response) {
                view.dismissLoadingView();
                handlePlaceOrderResponse(response);
            }
        });
    }

    private void handlePlaceOrderResponse(NetworkResponse response) {
        // Three outcomes: no response becomes an Error with code -404, a failed response forwards
        // its own error, and a successful body is parsed and passed through ResponseChecker before
        // it counts as success.
        if(response == null) {
            com.rn.sdk.entity.Error error = new com.rn.sdk.entity.Error(-404, "Network Error");
            view.showError(error);
        } else if(! response.isSuccess()) {
            view.showError(response.getError());
        } else {
            PlaceOrderResponseData data = new PlaceOrderResponseData(response.getResponse());
            com.rn.sdk.entity.Error error = ResponseChecker.check(data);
            if(error != null) {
                view.showError(error);
            } else {
                view.onPlaceOrderSuccess(data);
            }
        }
    }

    @Override
    public void pay(String payData, String cno, String payChannel) {
        Logger.e("(PayItemPresent)start to pay with [ channel = " + payChannel + ", data = " + payData + " ]");
        this.cno = cno;
        this.channel = payChannel;
        // init and setResultCallback run before pay so the callback is in place when the result
        // arrives; each call replaces the callback registered by the previous one.
        PayApi.getInstance().init(act);
        PayApi.getInstance().setResultCallback(new PayApi.ResultCallback() {
            @Override
            public void onSuccess() {
                Logger.d("PayApi.ResultCallback onSuccess() called");
                view.onPaySuccess(PayItemPresent.this.cno);
            }

            @Override
            public void onError(String msg) {
                Logger.d("PayApi.ResultCallback onError called, msg = " + msg);
                // PayApi gives only a message, so it is wrapped in an Error with code 8001 for the
                // view.
                view.showError(new com.rn.sdk.entity.Error(8001, msg));
            }

            @Override
            public void onCancel() {
                Logger.d("PayApi.ResultCallback onCancel() called");
                view.onPayCancel();
            }
        });
        PayApi.getInstance().pay(payChannel, payData);
    }
}
