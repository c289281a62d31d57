/*
 * Static helper for short toasts that always uses AppContextHolder's context.
 */
package com.renvonia.module.base.page.toast;

import android.text.TextUtils;

import com.renvonia.module.base.AppContextHolder;
import com.syvilor.common.ui.toast.Toaster;

/**
 * Short toasts of the module pages, through the app's Toaster.
 */
public class ToastUtils {
    public static void show(String msg) {
        // Null or empty messages are dropped, so callers can pass an error text that may be
        // absent.
        if (!TextUtils.isEmpty(msg)) {
            Toaster.showShort(AppContextHolder.getContext(), msg);
        }
    }
}
