/*
 * Reads this app's own icon and label from its ApplicationInfo through the PackageManager;
 * getAppName turns the label's CharSequence into a String.
 */
package com.rn.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppUtil {

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
