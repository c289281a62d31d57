/*
 * Encodes a string as single-line Base64 of its UTF-8 bytes.
 */
package com.syvilor.common.web.dispatch;

import android.util.Base64;

import java.nio.charset.Charset;

/** Base64 (no line breaks) of a string's UTF-8 bytes, as the page's appJS.getResult decodes it. */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(String s) {
        // A null s throws NullPointerException from getBytes.
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
