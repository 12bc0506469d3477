/*
 * Drives the newer ByteDance AppLog library by reflection. isAvailable reports whether it is
 * present by trying to load its UriConfig class. init builds an InitConfig from the app ID as text
 * and the channel, sets the URI config and play flag, sets logging from DebugHelper and then calls
 * AppLog.init. appName is only logged, onResume and onPause only log, and events go to static
 * methods of GameReportHelper or AppLog.
 */
package com.rn.sdk.ad.toutiao;

import android.app.Activity;
import android.content.Context;

import com.rn.sdk.ad.helper.DebugHelper;
import com.rn.sdk.ad.helper.RefHelper;
import com.rn.sdk.util.Logger;

import org.json.JSONObject;

public class TouTiaoNewInternalAPI {

    private static final String UriConfig_ClassName = "com.bytedance.applog.util.UriConfig";
    private static final String InitConfig_ClassName = "com.bytedance.applog.InitConfig";
    private static final String AppLog_ClassName = "com.bytedance.applog.AppLog";
    private static final String GameReportHelper_ClassName = "com.bytedance.applog.GameReportHelper";

    public static boolean isAvailable(){
        boolean result = false;
        // Only this one class is checked, so if any other class named here is missing, the later
        // calls fail and are logged.
        Class clazz = RefHelper.getClass(UriConfig_ClassName);
        if(clazz != null){
            result = true;
        }
        return result;
    }

    public static void init(Context context, String appName, String channel, int appId){
        Logger.d("TouTiaoNewInternalAPI.init() called, appName=" + appName + ",channel=" + channel + ",appid=" + appId);
        Object initConfig = RefHelper.getInstance(InitConfig_ClassName,
                new Class[]{String.class, String.class}, new Object[]{appId + "", channel});

        // Reads the public static DEFAULT field. If that read fails, objectToInt returns
        // Integer.MIN_VALUE, and setUriConfig receives it as is.
        int defaultUriConfig = RefHelper.objectToInt(RefHelper.getStaticFieldObject(UriConfig_ClassName, "DEFAULT", false));
        RefHelper.invokeInstanceMethod(InitConfig_ClassName, initConfig, "setUriConfig", new Class[]{int.class}, new Object[]{defaultUriConfig});

        RefHelper.invokeInstanceMethod(InitConfig_ClassName, initConfig, "setEnablePlay", new Class[]{boolean.class}, new Object[]{true});

        boolean isDebug = DebugHelper.isDebugOn(context);
        if (isDebug){
            Logger.d("TouTiao SDK is Debug On");
        }else {
            Logger.d("TouTiao SDK is Debug Off");
        }

        // Logging is switched on or off before AppLog.init runs.
        RefHelper.invokeStaticMethod(AppLog_ClassName, "setEnableLog", new Class[]{boolean.class}, new Object[]{isDebug});


        // The InitConfig class is looked up again to supply the exact parameter type for
        // AppLog.init.
        RefHelper.invokeStaticMethod(AppLog_ClassName, "init", new Class[]{Context.class, RefHelper.getClass(InitConfig_ClassName)}, new Object[]{context, initConfig});
    }

    public static void onResume(Activity activity){
        Logger.d("TouTiaoNewInternalAPI.onResume() called");
    }
    public static void onPause(Activity activity) {
        Logger.d("TouTiaoNewInternalAPI.onPause() called");
    }

    public static void trackRegister(String method){
        Logger.d("TouTiaoNewInternalAPI.trackRegister() called, method=" + method);
        RefHelper.invokeStaticMethod(GameReportHelper_ClassName, "onEventRegister", new Class[]{String.class, boolean.class}, new Object[]{method, true});
    }

    public static void trackPurchase(String contentType,String contentName,String contentId,String paymentChannel,int currencyAmount){
        Logger.d("TouTiaoNewInternalAPI.trackPurchase() called, content_type="+contentType+",content_name="+contentName+",content_id="+contentId+",payment_channel="+paymentChannel+",currency_amout="+currencyAmount);
        RefHelper.invokeStaticMethod(GameReportHelper_ClassName, "onEventPurchase", new Class[]{String.class, String.class,String.class,int.class,
                String.class,String.class,boolean.class,int.class}, new Object[]{contentType, contentName, contentId, 1,
                paymentChannel, "CNY", true, currencyAmount});
    }

    public static void trackLogin(String userId){
        Logger.d("TouTiaoNewInternalAPI.trackLogin() called, userId=" + userId);
        // userId is only logged. The call passes the fixed literal "r2" with true, and this bridge
        // sets no unique ID on login.
        RefHelper.invokeStaticMethod(GameReportHelper_ClassName, "onEventLogin", new Class[]{String.class, boolean.class}, new Object[]{"r2", true});
    }

    public static void trackCustomEvent(String eventName, JSONObject eventParams){
        Logger.d("TouTiaoNewInternalAPI.trackCustomEvent() called, eventName = " + eventName + ",eventParams = " + eventParams);
        // Takes the same onEventV3 signature as the older bridge, but calls it on AppLog.
        RefHelper.invokeStaticMethod(AppLog_ClassName, "onEventV3", new Class[]{String.class, JSONObject.class}, new Object[]{eventName, eventParams});
    }

    public static void logout(){
        Logger.d("TouTiaoNewInternalAPI.logout() called");
        setUserUniqueID(null);
    }

    private static void setUserUniqueID(String userId){
        Logger.d("TouTiaoNewInternalAPI.setUserUniqueID() called, userid=" + userId);
        // Passing null through the Object array clears the ID, which is how logout uses it.
        RefHelper.invokeStaticMethod(AppLog_ClassName, "setUserUniqueID", new Class[]{String.class}, new Object[]{userId});
    }
}
