/*
 * Hosts the purchase flow in a fullscreen dialog that back presses and outside touches can't
 * close. Attaching to a window opens QueryItemView for the given RNPayData (a guest meets
 * PayCheckView first), and a chosen Product
 * moves the flow to PayItemView. Both views get this dialog and can finish through
 * callbackSuccess, callbackCancel, callbackError or callbackGM, each of which reports a code to
 * the caller's RNCallback. Unlike the others, callbackGM leaves the dialog open.
 */
package com.rn.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.rn.sdk.RNCallback;
import com.rn.sdk.entity.Error;
import com.rn.sdk.entity.PayResponseData;
import com.rn.sdk.entity.Product;
import com.rn.sdk.entity.RNPayData;
import com.rn.sdk.model.pay.PayCheckView;
import com.rn.sdk.model.pay.PayItemView;
import com.rn.sdk.model.pay.QueryItemView;
import com.rn.sdk.util.CurrentLoginUserUtil;
import com.rn.sdk.util.Logger;

/**
 * This class is used to control the payment view.
 *
 * <br />
 */

public class PayDialog extends Dialog {

    private Activity mAct;
    private RNCallback mCallback;
    /**
     * The payment data is handed to every item view this dialog creates.
     */
    private volatile RNPayData mData;

    private QueryItemView mQueryItemView;
    private PayItemView mPayItemView;

    public PayDialog(Activity activity, RNCallback callback, RNPayData data) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mAct = activity;
        mCallback = callback;
        mData = data;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The query screen is built here rather than in the constructor, so it appears when the dialog
     * first gets a window; each new attach rebuilds it. A guest is stopped by PayCheckView first.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ("guest".equals(CurrentLoginUserUtil.getUser(mAct).getType())) {
            new PayCheckView(mAct, this).initView();
        } else {
            displayQueryItemView();
        }
    }

    /**
     * A new view object is created on every call, so nothing from an earlier visit is kept.
     */
    public void displayQueryItemView() {
        Logger.d("PayDialog.displayQueryItemView() called");
        mQueryItemView = new QueryItemView(mAct, this, mData);
        mQueryItemView.initView();
    }

    public void displayPayItemView(Product product) {
        Logger.d("PayDialog.displayPayItemView() called");
        mPayItemView = new PayItemView(mAct, this, product, mData);
        mPayItemView.initView();
    }

    /**
     * The caller is notified before the dialog closes; dismiss is skipped when the dialog is not
     * showing.
     */
    public void callbackSuccess(PayResponseData payResponseData) {
        Logger.d("PayDialog.callbackSuccess() called");
        if(null != mCallback) {
            mCallback.onCompleted(0, "success", payResponseData);
        }
        if(isShowing()) {
            dismiss();
        }
    }

    /**
     * Reports code -1 with "cancelled" and no result, then closes the dialog if it is showing.
     */
    public void callbackCancel() {
        Logger.d("PayDialog.callbackCancel() called");
        if(null != mCallback) {
            mCallback.onCompleted(-1, "cancelled", null);
        }
        if(isShowing()) {
            dismiss();
        }
    }

    /**
     * The error's own code and message are passed through, so the caller sees the reported failure
     * code instead of -1.
     */
    public void callbackError(Error error) {
        Logger.d("PayDialog.callbackError() called, error : " + error);
        if (null != mCallback) {
            mCallback.onCompleted(error.getCode(), error.getMsg(), null);
        }
        if(isShowing()) {
            dismiss();
        }
    }

    /**
     * Reports code 3 with "gm" and leaves the payment screen in place.
     */
    public void callbackGM() {
        Logger.d("PayDialog.callbackGM() called");
        if (null != mCallback) {
            mCallback.onCompleted(3, "gm", null);
        }
    }

    /**
     * Both the finishing check and the try block keep a show attempt over a dead activity window
     * from throwing.
     */
    @Override
    public void show() {

        try {
            if (mAct != null && !mAct.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
