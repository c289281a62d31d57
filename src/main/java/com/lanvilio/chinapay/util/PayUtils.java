/*
 * Static helpers for the payment screens: resource lookup by reflection, request decoding, an
 * application Context kept for later use, and a blocking error dialog that records the last error
 * code.
 */
package com.lanvilio.chinapay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;

import java.nio.charset.Charset;

/** Shared state and helpers of the payment screens. */
public final class PayUtils {

    /** The code of the last error shown ("" when none). */
    public static String lastError = "";
    /** The package of the app that asked for the payment; its R holds the screens' resources. */
    public static String resPackage;
    private static Context sContext;

    private PayUtils() {
    }

    public static void setPackageName(String packageName) {
        resPackage = packageName;
    }

    /** A resource id by name, read from the R class of the given package; 0 when absent. */
    public static int getResourceId(String packageName, String type, String name) {
        try {
            // Reflection on the nested R class: type layout with name main reads
            // pkg.R$layout.main; a missing class, a missing field or an access problem all give 0.
            return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The request as sent Base64-encoded by the merchant; text that is not Base64 stays as it is. */
    public static String decode(String request) {
        if (request == null) {
            return "";
        }
        String text = request.trim();
        // Text that already starts with an XML tag is taken as plain and returned unchanged.
        if (text.startsWith("<")) {
            return text;
        }
        try {
            // Invalid Base64 throws IllegalArgumentException and falls back to the trimmed input;
            // valid Base64 that is not UTF-8 decodes with replacement characters.
            return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static void initContext(Context context) {
        // The application Context is kept rather than the caller's, so the static field never
        // holds an activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /** Tells the user why the payment can't go on; OK closes the payment screen. */
    public static void showError(final Activity activity, String code, String title, String message) {
        lastError = code;
        // The dialog cannot be cancelled, so OK is the only way out, and it finishes the given
        // activity; the code is appended to the message in parentheses.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message + " (" + code + ")")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }
}
