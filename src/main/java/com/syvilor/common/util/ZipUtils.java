/*
 * Extracts each entry of the zip under targetDir, creating folders as needed. It returns false on
 * any IOException, and files written before the failure stay on disk.
 */
package com.syvilor.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {

    private ZipUtils() {
    }

    /** Unpacks a zip into a folder; entries that would land outside the folder are skipped. */
    public static boolean unzip(File zip, String targetDir) {
        File target = new File(targetDir);
        ZipFile zipFile = null;
        try {
            // The trailing separator stops a sibling folder such as "/data/outX" from passing as
            // inside "/data/out".
            String root = target.getCanonicalPath() + File.separator;
            zipFile = new ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                // Canonical paths resolve ".." and symlinks, so an entry named "../x" lands
                // outside root and is skipped without error.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made here because a zip may list files without separate folder
                // entries.
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The zip is closed on every path, and a failure to close doesn't change the result.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
