package com.rn.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads small files on external storage.
 */
public class ESFileUtil {

    /**
     * The whole content of the file at path, or null where there is no such readable file.
     */
    public static String readContent(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, "utf-8");
        } catch (Exception e) {
            Logger.e("ESFileUtil.readContent() exception: " + e.getLocalizedMessage());
            return null;
        }
    }
}
