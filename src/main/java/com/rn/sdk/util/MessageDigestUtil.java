/*
 * Hashes a string with MD5 and writes the 16-byte digest as hex.
 */
package com.rn.sdk.util;

import java.security.MessageDigest;

public class MessageDigestUtil {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of content.
     */
    public static String MD5_DIGEST_HEX(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0..255, so -1 prints as ff and not a
                // sign-extended value; %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets an empty string rather than null.
            return "";
        }
    }
}
