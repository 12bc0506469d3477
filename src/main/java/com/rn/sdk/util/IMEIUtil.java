/*
 * Reads the device IMEI through TelephonyManager, but only while READ_PHONE_STATE is granted, and
 * never returns null.
 */
package com.rn.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class IMEIUtil {

    /**
     * The IMEI where READ_PHONE_STATE is granted and the system still gives it out, else "".
     */
    public static String getIMEI(Context context) {
        // Starting from an empty string means a missing permission or a caught exception still
        // yields "".
        String imei = "";
        try {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            Logger.e("IMEIUtil.getIMEI() exception: " + e.getLocalizedMessage());
        }
        // getDeviceId can itself return null, so null is turned into "" here as well.
        return imei == null ? "" : imei;
    }
}
