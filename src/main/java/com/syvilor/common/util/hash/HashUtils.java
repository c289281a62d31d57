/*
 * Digests the UTF-8 bytes with MD5 and writes each byte as two hex digits; b & 0xff turns negative
 * bytes into 0–255. If the digest fails, the result falls back to the decimal String.hashCode.
 * text must not be null.
 */
package com.syvilor.common.util.hash;

import java.security.MessageDigest;

public final class HashUtils {

    private HashUtils() {
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
