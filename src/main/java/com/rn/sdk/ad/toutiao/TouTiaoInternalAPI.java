/*
 * Drives the older ByteDance app-log library entirely through reflection on fixed class names.
 * init builds a config through a builder chain, hands it to the agent's init and then sets debug
 * mode from DebugHelper. Event methods map onto static library calls. Login also sets the user
 * unique ID and sends a custom event, and logout clears the ID. A failure at any step is logged by
 * RefHelper and leaves null for the steps after it.
 */
package com.rn.sdk.ad.toutiao;

import android.app.Activity;
import android.content.Context;

import com.rn.sdk.ad.helper.DebugHelper;
import com.rn.sdk.ad.helper.RefHelper;
import com.rn.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TouTiaoInternalAPI {

    private static final String TeaConfigBuilder_ClassName = "com.ss.android.common.applog.TeaConfigBuilder";
    private static final String TeaConfig_ClassName = "com.ss.android.common.applog.TeaConfig";
    private static final String TeaAgent_ClassName = "com.ss.android.common.applog.TeaAgent";
    private static final String EventUtils_ClassName = "com.ss.android.common.lib.EventUtils";
    private static final String AppLogNewUtils_ClassName = "com.ss.android.common.lib.AppLogNewUtils";


    public static void init(Context context, String appName, String channel, int appId){
        Logger.d("TouTiaoInternalAPI.init() called, appName=" + appName + ",channel=" + channel + ",appid=" + appId);
        // Needed as the exact parameter type for TeaAgent.init. If this class does not load, the
        // later init lookup fails and is only logged.
        Class teaConfigClass = RefHelper.getClass(TeaConfig_ClassName);
        Object builder = RefHelper.invokeStaticMethod(TeaConfigBuilder_ClassName,"create",new Class[]{Context.class},new Object[]{context});
        // Each setter's return value replaces builder, so the chain depends on the setters
        // returning the builder. If one returns null or fails, every later step gets null and
        // fails in turn.
        builder = RefHelper.invokeInstanceMethod(TeaConfigBuilder_ClassName,builder,"setAppName",new Class[]{String.class},new Object[]{appName});
        builder = RefHelper.invokeInstanceMethod(TeaConfigBuilder_ClassName,builder,"setChannel",new Class[]{String.class},new Object[]{channel});
        // int.class rather than Integer.class, because getMethod matches the primitive signature,
        // and invoke unboxes appId.
        builder = RefHelper.invokeInstanceMethod(TeaConfigBuilder_ClassName,builder,"setAid",new Class[]{int.class},new Object[]{appId});
        // Null paramTypes and params select and call the no-argument createTeaConfig.
        Object config = RefHelper.invokeInstanceMethod(TeaConfigBuilder_ClassName,builder,"createTeaConfig",null,null);
        RefHelper.invokeStaticMethod(TeaAgent_ClassName,"init",new Class[]{teaConfigClass},new Object[]{config});
        boolean isDebug = DebugHelper.isDebugOn(context);
        if (isDebug){
            Logger.d("TouTiao SDK is Debug On");
        }else {
            Logger.d("TouTiao SDK is Debug Off");
        }

        // Debug mode is set only after the agent's init call.
        RefHelper.invokeStaticMethod(TeaAgent_ClassName, "setDebug",new Class[]{boolean.class},
                new Object[] {isDebug});
    }

    public static void onResume(Activity activity){
        Logger.d("TouTiaoInternalAPI.onResume() called");
        RefHelper.invokeStaticMethod(TeaAgent_ClassName,"onResume", new Class[]{Context.class}, new Object[]{activity});
    }

    public static void onPause(Activity activity) {
        Logger.d("TouTiaoInternalAPI.onPause() called");
        RefHelper.invokeStaticMethod(TeaAgent_ClassName,"onPause", new Class[]{Context.class}, new Object[]{activity});
    }

    public static void trackRegister(String method){
        Logger.d("TouTiaoInternalAPI.trackRegister() called, method=" + method);
         RefHelper.invokeStaticMethod(EventUtils_ClassName, "setRegister", new Class[]{String.class, boolean.class}, new Object[]{method, true});
    }

    public static void trackPurchase(String contentType,String contentName,String contentId,String paymentChannel,int currencyAmount){
        Logger.d("TouTiaoInternalAPI.trackPurchase() called, content_type="+contentType+",content_name="+contentName+",content_id="+contentId+",payment_channel="+paymentChannel+",currency_amout="+currencyAmount);
        // The arguments in order are type, name, id, a fixed quantity of 1, payment channel,
        // currency "CNY", a fixed true and the amount. Both the types and the order must match the
        // library signature exactly, or getMethod fails.
        RefHelper.invokeStaticMethod(EventUtils_ClassName, "setPurchase", new Class[]{String.class, String.class,String.class,int.class,
                                   String.class,String.class,boolean.class,int.class}, new Object[]{contentType, contentName, contentId, 1,
                                   paymentChannel, "CNY", true, currencyAmount});
    }

    public static void trackLogin(String userId){
        Logger.d("TouTiaoInternalAPI.trackLogin() called, userId=" + userId);
        // Sets the unique ID first, then sends a custom event named SDK_LOGIN whose userid field
        // holds the same ID.
        setUserUniqueID(userId);
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("userid", userId);
            trackCustomEvent("SDK_LOGIN", eventParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCustomEvent(String eventName, JSONObject eventParams){
        Logger.d("TouTiaoInternalAPI.trackCustomEvent() called, eventName = " + eventName + ",eventParams = " + eventParams);
        RefHelper.invokeStaticMethod(AppLogNewUtils_ClassName, "onEventV3", new Class[]{String.class, JSONObject.class}, new Object[]{eventName, eventParams});    }

    public static void logout(){
        Logger.d("TouTiaoInternalAPI.logout() called");
        // A null argument inside the Object array is passed through to the library setter as a
        // null String.
        setUserUniqueID(null);
    }

    private static void setUserUniqueID(String userId){
        Logger.d("TouTiaoInternalAPI.setUserUniqueID() called, userid=" + userId);
        RefHelper.invokeStaticMethod(TeaAgent_ClassName, "setUserUniqueID", new Class[]{String.class}, new Object[]{userId});
    }
}
