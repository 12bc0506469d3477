/*
 * Runs a WeChat Pay request from a JSON string passed in the launching intent and reports back
 * through a static callback. onCreate reads the payment type. For "wechat" (case-insensitive) it
 * parses the JSON into fields, registers the app with WeChat and sends a PayReq, in that order,
 * because each step reads fields set by the one before; missing params report -1 and send nothing.
 * Any other type reports -1 at once. A missing intent or type just finishes without a callback.
 */
package com.rn.sdk.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rn.sdk.util.Logger;
import com.rn.sdk.util.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class PayActivity extends Activity {

    public static final String PAYMENT_TYPE = "paymenttype";
    public static final String PAYMENT_PARAMS = "params";
    /**
     * Static and shared by every instance, so it must be set before the activity starts or no
     * result is delivered. A null value is allowed and only skips the notification.
     */
    public static PayCallback CALLBACK;

    private volatile IWXAPI wxApi;
    private volatile String wxAppId = "";
    private volatile String wxPartnerId = "";
    private volatile String wxPrepayId = "";
    private volatile String wxPackageValue = "";
    private volatile String wxNonceStr = "";
    private volatile String wxTimestamp = "";
    private volatile String wxSign = "";
    private PayReq payRequest;
    private String currentPaymentType;
    private volatile String payParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("PayActivity onCreate() called");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        currentPaymentType = intent.getStringExtra(PAYMENT_TYPE);
        if (currentPaymentType == null || "".equals(currentPaymentType)) {
            finish();
            return;
        }
        if (currentPaymentType.equalsIgnoreCase("wechat")) {
            payParams = intent.getStringExtra(PAYMENT_PARAMS);
            parseWxPayParams(payParams);
            if (isFinishing()) {
                return;
            }
            initWxPaySdk();
            // After sending the request the activity stays open; in this class it ends only
            // through the back key, which reports -1.
            doWxPay();
        } else {
            callback(-1);
        }
    }

    private void parseWxPayParams(String params) {
        Logger.e("parseWxPayParams called => " + params);
        if (params == null || "".equalsIgnoreCase(params)) {
            callback(-1);
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            // optString yields an empty string for a missing key, so absent fields become ""
            // rather than null. The app id is also stored through SharedPreferenceUtil.
            wxAppId = json.optString("appid");
            SharedPreferenceUtil.saveWxAppId(getBaseContext(), wxAppId);
            wxPartnerId = json.optString("partnerid");
            wxPrepayId = json.optString("prepayid");
            wxPackageValue = json.optString("package");
            wxNonceStr = json.optString("noncestr");
            wxTimestamp = json.optString("timestamp");
            wxSign = json.optString("sign");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWxPaySdk() {
        Logger.e("initWxPaySdk called");
        // The API is created without an app id and registered afterwards with the parsed one, so
        // parseWxPayParams must run first.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(wxAppId);
    }

    private void doWxPay() {
        Logger.e("doWxPay called =======>");
        payRequest = new PayReq();
        payRequest.appId = wxAppId;
        Logger.e("payRequest.appId = " + payRequest.appId);
        payRequest.partnerId = wxPartnerId;
        Logger.e("payRequest.partnerId = " + payRequest.partnerId);
        payRequest.prepayId = wxPrepayId;
        Logger.e("payRequest.prepayId = " + payRequest.prepayId);
        payRequest.packageValue = wxPackageValue;
        Logger.e("payRequest.packageValue = " + payRequest.packageValue);
        payRequest.nonceStr = wxNonceStr;
        Logger.e("payRequest.nonceStr = " + payRequest.nonceStr);
        payRequest.timeStamp = wxTimestamp;
        Logger.e("payRequest.timeStamp = " + payRequest.timeStamp);
        payRequest.sign = wxSign;
        Logger.e("payRequest.sign = " + payRequest.sign);
        wxApi.sendReq(payRequest);
    }

    /**
     * The callback runs before finish(), and finish() runs whether or not a callback is set.
     */
    private void callback(int state) {
        Logger.d("PayActivity callback() called, code = " + state);
        if (CALLBACK != null) {
            CALLBACK.onCompleted(state);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A back press reports -1 and replaces the default back handling.
        callback(-1);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("PayActivity onStart() called");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("PayActivity onStop() called");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("PayActivity onPause() called");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("PayActivity onDestroy() called");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives a single int; the shown code only ever passes -1.
     */
    public interface PayCallback {
        void onCompleted(int code);
    }

}
