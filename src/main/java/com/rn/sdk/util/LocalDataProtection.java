package com.rn.sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts sensitive values such as passwords before they leave the device. The same input always
 * gives the same output, so the server can compare what it stored with what it is sent.
 */
public class LocalDataProtection {

    private static final String KEY = "rn_sdk_local_key";

    public String encrypt_base64(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("utf-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
