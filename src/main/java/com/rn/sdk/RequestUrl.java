/*
 * One URL per server request, each built on the base address that the game declares as the
 * manifest meta-data RN_SERVER_URL (read through MetadataUtil), so no address is fixed here.
 */
package com.rn.sdk;

import android.content.Context;

import com.rn.sdk.util.MetadataUtil;

/**
 * Every builder goes through url, so the base address is read from the manifest on each call and
 * joined to a path by one slash.
 */
public class RequestUrl {

    private static String url(Context context, String path) {
        String base = MetadataUtil.getServerUrl(context);
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * Paths carry no leading slash, because url supplies it.
     */
    public static String ACTIVATE_URL(Context context) { return url(context, "device/activate"); }

    public static String GUEST_LOGIN_URL(Context context) { return url(context, "login/guest"); }

    public static String TOKEN_LOGIN_URL(Context context) { return url(context, "login/token"); }

    public static String WX_LOGIN_URL(Context context) { return url(context, "login/wechat"); }

    public static String PHONE_CHECK_URL(Context context) { return url(context, "phone/check"); }

    public static String SMS_CODE_URL(Context context) { return url(context, "phone/code"); }

    public static String PHONE_LOGIN_URL(Context context) { return url(context, "phone/login"); }

    public static String PHONE_REG_URL(Context context) { return url(context, "phone/register"); }

    public static String CHANGE_PWD_URL(Context context) { return url(context, "phone/password"); }

    public static String PHONE_BIND_URL(Context context) { return url(context, "phone/bind"); }

    public static String ID_VERIFY_URL(Context context) { return url(context, "user/verify"); }

    public static String QUERY_ITEM_URL(Context context) { return url(context, "item/query"); }

    public static String PLACE_ORDER_URL(Context context) { return url(context, "order/place"); }

    /**
     * Has no query of its own, since RnCustomerServiceActivity appends "?open_source=" and the
     * opening flow's number.
     */
    public static String CUSTOMER_SERVICE_URL(Context context) { return url(context, "customer"); }
}
