/*
 * readString reads the whole file through FileIOUtils.readFileToString and passes on its
 * IOException.
 */
package com.syvilor.common.util;

import java.io.File;
import java.io.IOException;

public final class IoUtil {

    private IoUtil() {
    }

    public static String readString(File file) throws IOException {
        return FileIOUtils.readFileToString(file);
    }
}
