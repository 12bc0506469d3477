package com.rn.sdk.ad.helper;

import android.text.TextUtils;

import com.rn.sdk.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class KeysChecker {

    /**
     * Maps each logical name to the config key its value is read from: the key given beside it,
     * or the name itself where that key is empty. Null when the config lacks any of them, so
     * nothing is sent with missing values.
     */
    public static Map<String, String> check(JSONObject config, Map<String, String> keys) {
        if (config == null) {
            Logger.e("KeysChecker.check() : no config");
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : keys.entrySet()) {
            String key = TextUtils.isEmpty(entry.getValue()) ? entry.getKey() : entry.getValue();
            if (!config.has(key)) {
                Logger.e("KeysChecker.check() : the config lacks " + key);
                return null;
            }
            result.put(entry.getKey(), key);
        }
        return result;
    }
}
