/*
 * encrypt draws a fresh random 16-byte IV on each call, so the same text and key give different
 * output each time. decrypt reads the IV back from the first 16 decoded bytes. Both derive the AES
 * key the same way, in key().
 */
package com.syvilor.common.util.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC) of a text under a pass key, as Base64 of IV + cipher text. A text that can't be
 * read back gives "".
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    private static SecretKeySpec key(String key) throws Exception {
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        // Only the first 16 of the 32 SHA-256 bytes are used, giving a 128-bit AES key.
        return new SecretKeySpec(k, 0, 16, "AES");
    }

    public static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(key), new IvParameterSpec(iv));
            byte[] body = c.doFinal(text.getBytes("UTF-8"));
            // Layout is 16 IV bytes, then the cipher text, which PKCS5 padding rounds up to a
            // multiple of 16: 5 bytes of text give 16, so 32 bytes in all.
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(key), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
