/*
 * Opens the file and hands the stream to HttpUtils.readToString; the finally block closes the
 * stream whether reading returns or throws. A missing file throws from the FileInputStream
 * constructor.
 */
package com.syvilor.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Whole files as UTF-8 text. */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    public static String readFileToString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return com.syvilor.common.http.util.HttpUtils.readToString(in);
        } finally {
            in.close();
        }
    }
}
