/*
 * Receives WeChat responses for a login started elsewhere and hands the result to a callback
 * registered through the static setter. onCreate builds the API with the app id from metadata and
 * passes the launch intent to handleIntent, which calls back onResp on this handler. onNewIntent
 * does the same for later intents. Only auth responses are handled: they become code 0 with the
 * auth code, -1 for cancel, or -2 with a message. The activity finishes before the callback runs.
 */
package com.rn.sdk.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rn.sdk.RNCallback;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.MetadataUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class RNSDKWXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Held weakly, so the activity never keeps the caller alive; once the caller is collected,
     * results are dropped silently.
     */
    private static WeakReference<RNCallback> LoginCallbackWeakRef;

    /**
     * Clears any previous reference first, so only the latest callback receives results.
     */
    public static void setWxLoginCallback(RNCallback cb) {
        unsetWxLoginCallback();
        LoginCallbackWeakRef = new WeakReference<RNCallback>(cb);
    }

    public static RNCallback getWxLoginCallback() {
        return (LoginCallbackWeakRef != null) ? LoginCallbackWeakRef.get() : null;
    }

    public static void unsetWxLoginCallback() {
        if (LoginCallbackWeakRef != null) {
            LoginCallbackWeakRef.clear();
            LoginCallbackWeakRef = null;
        }
    }

    private volatile String wxAppId = "";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("RNSDKWXEntryActivity.onCreate called");
        wxAppId = MetadataUtil.getWXAppId(getBaseContext());
        Logger.e("wxAppId = " + wxAppId);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("RNSDKWXEntryActivity.onNewIntent called");
        if (wxApi == null) {
            return;
        }
        // Replacing the intent keeps getIntent() pointing at the newest one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) { }

    @Override
    public void onResp(BaseResp resp) {
        Logger.e("--- RNSDKWXEntryActivity.onResp called ---");
        int type = resp.getType();
        int errCode = resp.errCode;
        String errStr = resp.errStr;
        Logger.e("BaseResp.type = " + type);
        Logger.e("BaseResp.errCode = " + errCode);
        Logger.e("BaseResp.errStr = " + errStr);
        // Other response types are only logged and do not finish the activity.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            handleWechatLoginResponse(resp);
        }
    }

    public void handleWechatLoginResponse(BaseResp resp) {
        int errCode = resp.errCode;
        String errStr = resp.errStr;
        if (errCode == ErrCode.ERR_OK) {
            String wCode = "";
            try {
                // The cast throws if the response is not a SendAuth.Resp; wCode then stays empty
                // and the result is reported as failure -500.
                wCode = ((SendAuth.Resp) resp).code;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(wCode)) {
                callbackSucceeded(errCode, wCode);
            } else {
                callbackFailed(-500, "未知错误");
            }
        } else if (errCode == ErrCode.ERR_USER_CANCEL) {
            callbackCancelled();
        } else {
            // Falls back to the error code when WeChat sends no text; for example, errCode -3 with
            // no errStr gives "失败,err = -3".
            String message = TextUtils.isEmpty(errStr) ? "失败,err = " + errCode :errStr;
            callbackFailed(errCode, message);
        }
    }

    /**
     * The int code argument is not forwarded; success always reports 0 with "success".
     */
    public void callbackSucceeded(int code, String wCode) {
        finish();
        if (getWxLoginCallback() != null) {
            getWxLoginCallback().onCompleted(0, "success", wCode);
        }
    }

    public void callbackCancelled() {
        finish();
        if (getWxLoginCallback() != null) {
            getWxLoginCallback().onCompleted(-1, "cancelled", null);
        }
    }

    public void callbackFailed(int code, String message) {
        finish();
        String msg = "";
        // A denied authorization is reported with an empty message; every other failure, including
        // -500, gets the bracketed code and text.
        if (code != ErrCode.ERR_AUTH_DENIED) {
            msg = "[ errCode " + code + ", errMsg = " + message + " ]";
        }
        if (getWxLoginCallback() != null) {
            getWxLoginCallback().onCompleted(-2, msg, null);
        }
    }

}
