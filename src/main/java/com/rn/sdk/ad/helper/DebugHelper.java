/*
 * Decides whether debug logging is on by reading a flag file on external storage and comparing its
 * whole content to a fixed marker. The path is built per app package, and only when storage
 * permission is granted; otherwise an empty path goes to the reader.
 */
package com.rn.sdk.ad.helper;

import android.content.Context;
import android.os.Environment;

import com.rn.sdk.Constants;
import com.rn.sdk.util.ESFileUtil;
import com.rn.sdk.util.PermissionUtil;

import java.io.File;

public class DebugHelper {

    private static final String CONTENT = "rn_log_debug";

    public static boolean isDebugOn(Context context){
        String content = ESFileUtil.readContent(context, getDebugFlagFilePathInES(context));
        // Debug is on only on an exact match, so a null content gives false.
        return CONTENT.equals(content);
    }

    private static String getDebugFlagFilePathInES(Context context){
        if (PermissionUtil.isExternalStorageGranted(context)){
            return new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append(File.separator).append(Constants.RN_ES_BASE_PATH)
                    .append(File.separator).append(context.getPackageName())
                    .append(File.separator).append(CONTENT)
                    .toString();
        }else {
            return "";
        }
    }
}
