/*
 * Checks whether READ_EXTERNAL_STORAGE is held at the moment of the call; it requests nothing.
 */
package com.rn.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean isExternalStorageGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
