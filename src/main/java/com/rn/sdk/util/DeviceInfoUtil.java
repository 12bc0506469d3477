/*
 * Gathers device and app facts as strings: a device id, the Wi-Fi MAC, the OS release, the app
 * versionCode, the brand and the language. Where a value cannot be read, getMac and
 * getAppVersionCode return "" instead of throwing, and getDeviceId falls back to a random UUID
 * kept in preferences.
 */
package com.rn.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfoUtil {

    /**
     * The device's ANDROID_ID; a device without one gets a random id, saved so it stays the same.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SharedPreferenceUtil.getString(context, "rndeviceid");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SharedPreferenceUtil.putString(context, "rndeviceid", id);
            }
        }
        return id;
    }

    /**
     * The wlan0 hardware address as aa:bb:.., or "" where the system hides it.
     */
    public static String getMac() {
        try {
            // A device without a wlan0 interface gives null here and ends up returning "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // b & 0xff turns the byte into 0..255, so byte -1 prints as "ff"; the colon
                    // goes before each byte but the first, giving aa:bb:... with no trailing
                    // colon.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionCode(Context context) {
        try {
            // The int versionCode is turned into a decimal string; a failed lookup returns ""
            // instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }
}
