/* Stand-in of the MIIT MDID SDK (not served by any registry): see README, stubs/. */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    static volatile boolean initialized;

    /**
     * Loads the SDK; MdidSdkHelper.InitSdk answers only after it.
     */
    public static void InitEntry(Context context) {
        initialized = true;
    }
}
