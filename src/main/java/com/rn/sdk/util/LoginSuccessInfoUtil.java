package com.rn.sdk.util;

import android.content.Context;

import com.rn.sdk.entity.User;
import com.rn.sdk.entity.response.LoginResponseData;

public class LoginSuccessInfoUtil {

    /**
     * Saves the user that just logged in, so later logins use its token and payments its name.
     */
    public static void work(Context context, LoginResponseData data) {
        User user = data.getUser();
        Logger.d("LoginSuccessInfoUtil.work() called, uid = " + user.getUid() + ", type = " + user.getType());
        CurrentLoginUserUtil.saveUser(context, user);
        SharedPreferenceUtil.saveUserCenterUid(context, user.getUid());
    }
}
