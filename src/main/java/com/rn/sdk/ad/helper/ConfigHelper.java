package com.rn.sdk.ad.helper;

import android.content.Context;
import android.text.TextUtils;

import com.rn.sdk.util.MetadataUtil;
import com.rn.sdk.util.TypeUtil;

public class ConfigHelper {

    /**
     * The amount that purchase tracking reports in place of the real one, from the manifest
     * meta-data RN_TT_HIDDEN_MONEY; Integer.MIN_VALUE where none is declared.
     */
    public static int getTtHiddenMoney(Context context) {
        String money = MetadataUtil.getValue(context, "RN_TT_HIDDEN_MONEY");
        return TextUtils.isEmpty(money) ? Integer.MIN_VALUE : TypeUtil.str2int(money);
    }
}
