/*
 * Hashes the text's UTF-8 bytes and writes each digest byte as two hex digits.
 */
package com.zennevo.appkit.encode;

import java.security.MessageDigest;

/** A text's MD5 as 32 lower-case hex digits (safe as a file name). */
public final class EncodeUtil {

    private EncodeUtil() {
    }

    public static String encode(String text) {
        try {
            // String.valueOf turns null into "null", so a null text gets the hash of that word.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending, so byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the text comes back unchanged.
            return String.valueOf(text);
        }
    }
}
