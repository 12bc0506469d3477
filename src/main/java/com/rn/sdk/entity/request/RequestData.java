/*
 * Base for outgoing requests: it collects device, app and SDK fields into a parameter map that
 * subclasses extend, signs it, and encodes it as the POST body. getRequestParams drives the flow:
 * buildRequestParams, which subclasses override and call through super first, yields the map;
 * generateRequestParamsMap encrypts any password and adds an MD5 sign; the map is then turned into
 * JSON, Base64 and URL-encoded form. Subclasses supply the URL and any extra fields.
 */
package com.rn.sdk.entity.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.rn.sdk.util.DeviceInfoUtil;
import com.rn.sdk.util.IMEIUtil;
import com.rn.sdk.util.LocalDataProtection;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.MessageDigestUtil;
import com.rn.sdk.util.MetadataUtil;
import com.rn.sdk.util.RequestParamsMap;
import com.rn.sdk.util.SharedPreferenceUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class RequestData {

    public Context mCtx;

    public RequestData(Context context) {
        mCtx = context;
    }

    protected String getIMEI() {
        return IMEIUtil.getIMEI(mCtx);
    }

    protected String getOAID() {
        return SharedPreferenceUtil.getDeviceOaid(mCtx);
    }

    protected String getDeviceId() {
        return DeviceInfoUtil.getDeviceId(mCtx);
    }

    protected String getPackageName() {
        return mCtx.getPackageName();
    }

    protected String getMac() {
        return DeviceInfoUtil.getMac();
    }

    protected String getGameId() {
        return MetadataUtil.getGameId(mCtx);
    }

    protected String getPlatform() {
        return MetadataUtil.getPlatform(mCtx);
    }

    protected String getAdId() {
        return MetadataUtil.getAdId(mCtx);
    }

    protected String getOs() {
        return "android";
    }

    protected String getOsVersion() {
        return DeviceInfoUtil.getOsVersion();
    }

    protected String getAppVersion() {
        return DeviceInfoUtil.getAppVersionCode(mCtx);
    }

    protected String getSDKVersion() {
        return "v5.0.4";
    }

    protected String getBrand() {
        return DeviceInfoUtil.getBrand();
    }

    protected String getLang() {
        return DeviceInfoUtil.getLang();
    }

    protected String getTimestamp() {
        // Whole seconds since the epoch, truncated, e.g. 12345 ms becomes "12".
        long time = System.currentTimeMillis() / 1000;
        return "" + time;
    }

    public String getRequestParams() {
        String encodedStrData = "";
        try {
            String strData = new JSONObject(generateRequestParamsMap()).toString();
            Logger.d("request raw json data => " + strData);
            // JSON text becomes UTF-8 bytes, then Base64 without line breaks, then URL-encoding so
            // the '+', '/' and '=' of Base64 survive in the form body.
            encodedStrData = URLEncoder.encode(new String(Base64.encode(strData.getBytes("utf-8"), Base64.NO_WRAP), "utf-8"), "utf-8");
        } catch (Exception e) {
            // Any failure leaves the body as a bare "data=" rather than throwing.
            e.printStackTrace();
        }
        return "data=" + encodedStrData;
    }

    // Concatenates all values (password encrypted) plus the sign key and adds the MD5 as "sign"
    private RequestParamsMap generateRequestParamsMap() {
        RequestParamsMap requestParams = buildRequestParams();
        String encodedStrData = "";
        for (String key : requestParams.keySet()) {
            String value = requestParams.get(key);
            // The encrypted form replaces the plain password both in the map that is sent and in
            // the string that is signed.
            if ("password".equals(key)) {
                LocalDataProtection localDataProtection = new LocalDataProtection();
                value = localDataProtection.encrypt_base64(value);
                requestParams.put(key, value);
            }
            encodedStrData += value;
        }
        // Computed after the loop, so the sign value is never part of its own input.
        String sign = MessageDigestUtil.MD5_DIGEST_HEX(encodedStrData + "YOUR_SIGN_KEY");
        requestParams.put("sign", sign);

        return requestParams;
    }

    protected RequestParamsMap buildRequestParams() {
        RequestParamsMap requestParams = new RequestParamsMap();
        requestParams.put("deviceid", getDeviceId());
        requestParams.put("imei", getIMEI());
        String oaid = getOAID();
        // The key is left out entirely when there is no OAID, so it adds nothing to the signed
        // string.
        if (! TextUtils.isEmpty(oaid))
            requestParams.put("oaid", oaid);
        requestParams.put("mac", getMac());
        requestParams.put("gameid", getGameId());
        requestParams.put("pkgname", getPackageName());
        requestParams.put("platform", getPlatform());
        requestParams.put("adid", getAdId());
        requestParams.put("os", getOs());
        requestParams.put("osversion", getOsVersion());
        requestParams.put("appversion", getAppVersion());
        requestParams.put("sdkversion", getSDKVersion());
        requestParams.put("brand", getBrand());
        requestParams.put("lang", getLang());
        requestParams.put("time", getTimestamp());

        return requestParams;
    }

    public abstract String getRequestUrl();

    /**
     * Subclasses may override this; otherwise every request is sent as POST.
     */
    public String getRequestMethod() {
        return "POST";
    }
}
