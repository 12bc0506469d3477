/*
 * Parses a server reply of the form {code, msg, data} and checks the MD5 sign carried in the data
 * block. The raw-text constructor parses at once and passes the data object to the subclass's
 * parseData only when code is 0 and data is present; the code-and-message constructor builds an
 * error reply with no data. getError reports a non-zero code first, then a bad sign, and returns
 * null for a good reply.
 */
package com.rn.sdk.entity.response;

import android.text.TextUtils;

import com.rn.sdk.util.Logger;
import com.rn.sdk.util.MessageDigestUtil;
import com.rn.sdk.util.RequestParamsMap;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class ResponseData {

    public int code;

    public String msg;

    public JSONObject mDataJSON;

    public String time;

    public String sign;

    public String rawResponse;

    /**
     * parseData runs inside this constructor, before the subclass's field initializers, which then
     * overwrite any field parseData set that also has an initializer.
     */
    public ResponseData(String rawResponse) {
        this.rawResponse = rawResponse;
        parseRawResponse(rawResponse);
    }

    protected abstract void parseData(JSONObject data);

    public ResponseData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private void parseRawResponse(String rawResponse) {
        try {
            JSONObject rawResponseJSON = new JSONObject(rawResponse);
            // A reply with no code counts as error 10000, so a missing field never reads as
            // success.
            code = rawResponseJSON.optInt("code", 10000);
            msg = rawResponseJSON.optString("msg", "unknown error");

            if (code == 0) {
                mDataJSON = rawResponseJSON.optJSONObject("data");
                if (mDataJSON != null) {
                    time = mDataJSON.optString("time", "");
                    sign = mDataJSON.optString("sign", "");

                    parseData(mDataJSON);
                }
            }
        } catch (Exception e) {
            // Unparseable text also becomes error 10000, with the exception's message as msg.
            e.printStackTrace();
            code = 10000;
            msg = e.getLocalizedMessage();
        }
    }

    public com.rn.sdk.entity.Error getError() {
        if (code != 0) {
            return new com.rn.sdk.entity.Error(code, msg);
        } else if (! verifySign()) {
            return new com.rn.sdk.entity.Error(10002, "failed to verify the sign");
        } else {
            return null;
        }
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public String getTime() {
        return time;
    }

    // Sign is the MD5 of all data values except "sign", followed by the sign key
    public boolean verifySign() {
        boolean signValid = false;
        // An empty or absent sign fails; a non-empty one means mDataJSON is set, since sign is
        // read only from it.
        if (! TextUtils.isEmpty(sign)) {
            Iterator<String> keys = mDataJSON.keys();
            RequestParamsMap requestParamsMap = new RequestParamsMap();
            while (keys.hasNext()) {
                String key = keys.next();
                requestParamsMap.put(key, mDataJSON.optString(key, ""));
            }
            requestParamsMap.remove("sign");
            StringBuilder encodeContentSb = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = requestParamsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                encodeContentSb.append(entry.getValue());
            }

            String expectedSign = MessageDigestUtil.MD5_DIGEST_HEX(encodeContentSb.append("YOUR_SIGN_KEY").toString());
            // Case is ignored, so an upper-case hex sign still matches.
            signValid = sign.equalsIgnoreCase(expectedSign);
        }

        if (! signValid) {
            Logger.e("failed to verify the sign");
        }

        return signValid;
    }

}
