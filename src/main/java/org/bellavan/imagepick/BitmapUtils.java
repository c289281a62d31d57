/*
 * Static helper that scales a bitmap to the given size and writes it as a JPEG at quality 90. It
 * creates missing parent folders first and reports any failure as false instead of throwing.
 */
package org.bellavan.imagepick;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Writes the bitmap scaled to width x height as a JPEG at path; false when it can't. */
    public static boolean saveScaled(String path, Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return false;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        File file = new File(path);
        // A bare file name has no parent, and then there is nothing to create.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result of compress is returned as is. A failed open lands in the catch as an
            // IOException.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
