/*
 * Logging helper that writes debug messages under the tag "imagepick".
 */
package org.bellavan.imagepick;

import android.util.Log;

final class ImageLogger {

    private ImageLogger() {
    }

    static void log(String msg) {
        Log.d("imagepick", msg);
    }
}
