/*
 * Stand-in of the MIIT MDID SDK (not served by any registry): see README, stubs/. It plays the
 * device's identifier service: the OAID of this device is derived from its ANDROID_ID, and the
 * answer reaches the listener on another thread, as the real service's does.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        if (!JLibrary.initialized) {
            return INIT_ERROR_LOAD_CONFIGFILE;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes()).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public boolean isSupported() {
                        return true;
                    }

                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        }).start();
        return INIT_INFO_RESULT_DELAY;
    }
}
