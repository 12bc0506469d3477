/*
 * Routes app analytics events to one of two reflective ByteDance bridges. It prefers the newer
 * bridge whenever its marker class loads at runtime and otherwise falls back to the older one.
 * Each tracking method first passes a map of logical names to config keys through KeysChecker and
 * goes on only when the result is non-null, then reads the values from the JSON config. Purchase
 * tracking also applies a time-based suppression rule and an optional amount override from
 * ConfigHelper. Since availability is checked again on every call, init and later events reach the
 * same bridge.
 */
package com.rn.sdk.ad.toutiao;

import android.app.Activity;
import android.content.Context;

import com.rn.sdk.ad.helper.ConfigHelper;
import com.rn.sdk.ad.helper.KeysChecker;
import com.rn.sdk.handler.ActivateFlagHandler;
import com.rn.sdk.util.Logger;
import com.rn.sdk.util.MetadataUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TouTiaoAPI {

    public static void init(Context context, JSONObject config){

        // The values read below are looked up with checkRes.get(logical name), so the map
        // KeysChecker returns decides which config key each value comes from.
        Map<String, String> keys = new HashMap<>();
        keys.put("app_name", "toutiao_app_name");
        keys.put("toutiao_app_id", "");
        Map<String, String> checkRes = KeysChecker.check(config, keys);
        if(checkRes != null){
            String appName = config.optString(checkRes.get("app_name"));
            String channel = MetadataUtil.getPlatform(context);
            // optInt gives 0 when the key is missing or not numeric, and 0 is then passed on as
            // the app ID.
            int appId = config.optInt(checkRes.get("toutiao_app_id"));

            // isAvailable is not cached, so each call here does its own class lookup.
            if(TouTiaoNewInternalAPI.isAvailable()){
                TouTiaoNewInternalAPI.init(context, appName, channel, appId);
            }else{
                TouTiaoInternalAPI.init(context, appName, channel, appId);
            }
        }
    }

    public static void onResume(Activity activity){
        if(TouTiaoNewInternalAPI.isAvailable()){
            TouTiaoNewInternalAPI.onResume(activity);
        }else{
            TouTiaoInternalAPI.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if(TouTiaoNewInternalAPI.isAvailable()){
            TouTiaoNewInternalAPI.onPause(activity);
        }else{
            TouTiaoInternalAPI.onPause(activity);
        }
    }

    public static void trackRegister(Context context, JSONObject config){
        Map<String, String> keys = new HashMap<>();
        keys.put("register_method", "toutiao_register_method");
        Map<String, String> checkRes = KeysChecker.check(config, keys);
        if(checkRes != null){
            String method = config.optString(checkRes.get("register_method"));
            if(TouTiaoNewInternalAPI.isAvailable()){
                TouTiaoNewInternalAPI.trackRegister(method);
            }else{
                TouTiaoInternalAPI.trackRegister(method);
            }
        }
    }

    public static void trackPurchase(Context context, JSONObject config){

        String trackState = MetadataUtil.getTrackIabState(context);
        // Compared directly with the activation midnight timestamp, so both are taken as whole
        // seconds.
        long currentSeconds = System.currentTimeMillis()/ 1000;
        long midnightTimestamp = ActivateFlagHandler.getActivateMidnightTimestamp(context);
        // A purchase is dropped only when the state is "0", in any case, and now is past the
        // activation midnight. For example, with state "0" and midnight 1000, now 1001 returns
        // early but now 1000 still tracks. Any other state always tracks.
        if("0".equalsIgnoreCase(trackState) && currentSeconds > midnightTimestamp){
            Logger.e("TouTiaoAPI.trackPurchase(...) is prevented by the policy");
            return;
        }

        Logger.e("--- TouTiaoAPI.trackPurchase(...) is called successfully ---");

        Map<String, String> keys = new HashMap<>();
        keys.put("content_type", "toutiao_content_type");
        keys.put("content_name", "toutiao_content_name");
        keys.put("content_id", "toutiao_content_id");
        keys.put("payment_channel", "toutiao_payment_channel");
        keys.put("currency_amount", "toutiao_currency_amount");
        Map<String, String> checkRes = KeysChecker.check(config, keys);
        if(checkRes != null){
            String contentType = config.optString(checkRes.get("content_type"));
            String contentName = config.optString(checkRes.get("content_name"));
            String contentId = config.optString(checkRes.get("content_id"));
            String paymentChannel = config.optString(checkRes.get("payment_channel"));
            int currencyAmount = config.optInt(checkRes.get("currency_amount"));

            // Integer.MIN_VALUE means no override. Any other value, 0 included, replaces the
            // amount read from config, and the getter is called a second time to fetch it.
            if (ConfigHelper.getTtHiddenMoney(context) != Integer.MIN_VALUE){
                currencyAmount = ConfigHelper.getTtHiddenMoney(context);
                Logger.d("TRACKING MONEY IS CHANGED TO => " + currencyAmount);
            }

            if(TouTiaoNewInternalAPI.isAvailable()){
                TouTiaoNewInternalAPI.trackPurchase(contentType,contentName,contentId,paymentChannel,currencyAmount);
            }else{
                TouTiaoInternalAPI.trackPurchase(contentType,contentName,contentId,paymentChannel,currencyAmount);
            }
        }
    }

    public static void trackLogin(Context context, JSONObject config){
        Map<String, String> keys = new HashMap<>();
        keys.put("user_id", "toutiao_user_id");
        Map<String, String> checkRes = KeysChecker.check(config, keys);
        if(checkRes != null){
            String userId = config.optString(checkRes.get("user_id"));
            if(TouTiaoNewInternalAPI.isAvailable()){
                TouTiaoNewInternalAPI.trackLogin(userId);
            }else{
                TouTiaoInternalAPI.trackLogin(userId);
            }
        }
    }

    public static void trackCustomEvent(Context context, JSONObject config){
        Map<String, String> keys = new HashMap<>();
        keys.put("event_name", "toutiao_event_name");
        keys.put("event_params", "toutiao_event_params");
        Map<String, String> checkRes = KeysChecker.check(config, keys);
        if(checkRes != null){
            String eventName = config.optString(checkRes.get("event_name"));
            // optJSONObject gives null when the key is missing or not an object, and that null is
            // passed on to the bridge.
            JSONObject eventParams = config.optJSONObject(checkRes.get("event_params"));
            if(TouTiaoNewInternalAPI.isAvailable()){
                TouTiaoNewInternalAPI.trackCustomEvent(eventName,eventParams);
            }else{
                TouTiaoInternalAPI.trackCustomEvent(eventName,eventParams);
            }
        }
    }

    /**
     * Clears the user unique ID through whichever bridge is available.
     */
    public static void logout(Context context){
        if(TouTiaoNewInternalAPI.isAvailable()){
            TouTiaoNewInternalAPI.logout();
        }else{
            TouTiaoInternalAPI.logout();
        }
    }
}
