/*
 * Both methods build a fresh cipher per call and derive the AES key through keyOf, so encrypt and
 * decrypt must get the same key string. encrypt writes a 16-byte random IV followed by the cipher
 * text and Base64-encodes the whole; decrypt reads that same layout back. Any failure, a wrong key
 * or damaged text included, surfaces as IllegalStateException with the cause attached.
 */
package com.obrorio.yylc.utility;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encryption of the user's stored details (name, card, phone) with the key kept in
 * the "user_key" preference: AES/CBC under the MD5 of the key, random IV ahead of the cipher
 * text, Base64 text out. A failure throws an unchecked exception.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String key, String text) {
        try {
            // A new IV per call means the same text encrypts to different output each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String key, String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 decoded bytes are the IV and the rest is cipher text; input shorter
            // than 16 bytes throws and becomes IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed", e);
        }
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        // A null key is treated as ""; the 16-byte MD5 digest gives an AES-128 key.
        byte[] digest = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }
}
