/*
 * Static helpers for HTTP work. They create files and copy streams into them, take an extension
 * from a URL, read a class's first generic type argument, read a stream as UTF-8 text, and compute
 * MD5 hex digests. copyToFile builds on createFile, and md5 goes through hash, then toHex, then
 * byteToHex.
 */
package com.syvilor.common.http.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;

/**
 * 网络util类
 */
public class HttpUtils {
    public static boolean createFile(File file) throws IOException {
        File fileFolder = file.getParentFile();
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        // Returns false when the file already exists, so callers only treat false as failure after
        // checking that the file is missing.
        return file.createNewFile();
    }

    public static void copyToFile(@NonNull InputStream inputStream, @NonNull File file) throws IOException {
        if (!file.exists()) {
            if (!createFile(file)) {
                throw new FileNotFoundException("创建文件失败-" + file.getPath());
            }
        }

        // append=false truncates earlier contents, so the file ends up holding exactly the
        // stream's bytes.
        FileOutputStream fileOutputStream = new FileOutputStream(file, false);
        byte[] buffer = new byte[2048];
        int length;
        while (-1 != (length = inputStream.read(buffer))) {
            fileOutputStream.write(buffer, 0, length);
        }
        fileOutputStream.flush();
        fileOutputStream.close();
        // The caller's input stream is closed here too, so it cannot be reused afterward.
        inputStream.close();
    }

    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        //获取url地址中文件扩展类型
        int lastPoint = url.lastIndexOf('.');
        int slash = url.lastIndexOf(File.separator);
        // The dot must come after the last separator. For example, a/b.c/file gives "" and
        // a/b/file.txt gives "txt".
        if (lastPoint != -1 && slash < lastPoint) {
            return url.substring(lastPoint + 1);
        } else {
            return "";
        }
    }

    public static Type getTypeArgument(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        // A raw or non-generic direct superclass yields Object.class; for Foo extends Base<String>
        // the result is String.
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types.length > 0) {
            return types[0];
        }
        return Object.class;
    }

    public static String readToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }

        // All bytes are decoded at once, so a multibyte character split across two buffer reads
        // still decodes correctly.
        return out.toString("UTF-8");
    }

    public static String md5(String source) {
        return hash(source, "UTF-8", false);
    }

    public static String hash(String key, String charsetName, boolean upperCase) {
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(key.getBytes(charsetName));
            result = toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as an unknown charset name, the key itself is returned instead
            // of a digest.
            result = key;
        }

        // The uppercase option also applies to that fallback key.
        return upperCase ? result.toUpperCase() : result;
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer)
            sb.append(byteToHex(b));

        return sb.toString();
    }

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String byteToHex(byte b) {
        int n = b;
        // Maps the signed byte into 0..255. For example, -1 becomes 255, which gives d1=15 and
        // d2=15, so the result is "ff".
        if (n < 0) n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

}
