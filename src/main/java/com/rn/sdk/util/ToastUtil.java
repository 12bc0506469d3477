package com.rn.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.rn.sdk.entity.Error;

public class ToastUtil {

    /**
     * Shows the error's message.
     */
    public static void showError(Context context, Error error) {
        if (error != null) {
            Toast.makeText(context, error.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the error's message with its code, for errors a player may report.
     */
    public static void showErrorContent(Context context, Error error) {
        if (error != null) {
            Toast.makeText(context, error.getMsg() + " (" + error.getCode() + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
