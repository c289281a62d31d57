/*
 * Keeps at most one toast on screen: each show cancels the toast held in sToast and replaces it,
 * so rapid calls don't queue up.
 */
package com.zennevo.appkit.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages. The type says what kind of message it is: 0 success, 1 error, 2 warning,
 * 3 info.
 */
public class ToastUtil {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_INFO = 3;

    private static Toast sToast;

    public static void show(Context context, int type, String message) {
        // Uses the system's position, no offset and the short duration.
        show(context, type, message, -1, 0, Toast.LENGTH_SHORT);
    }

    /** gravity -1 keeps the system's place. */
    public static void show(Context context, int type, String message, int gravity, int yOffset, int duration) {
        // A null context or empty message returns early and leaves any earlier toast showing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, so the toast holds no reference to the calling
        // activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        if (gravity != -1) {
            // Any other gravity places the toast with no horizontal offset and yOffset pixels
            // vertically.
            sToast.setGravity(gravity, 0, yOffset);
        }
        sToast.show();
    }

    public static void showToast(Context context, int type, String message) {
        show(context, type, message);
    }

    public static void showError(Context context, int type, String message) {
        // Same as show, but with LENGTH_LONG.
        show(context, type, message, -1, 0, Toast.LENGTH_LONG);
    }
}
