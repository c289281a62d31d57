/*
 * Adapter that exposes a platform Toast through IToast; every setter forwards to the wrapped Toast
 * and returns this so calls can be chained.
 */
package com.syvilor.common.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * <p>
 * Toast类
 * </p>
 */
class SystemToast implements IToast {

    private Toast toast;

    /**
     * Make a centered toast
     */
    public static IToast make(Context context, String text, long duration) {
        // Gravity 17 with zero offsets is applied right after construction, so callers get it
        // unless they call setGravity again.
        return new SystemToast(context, text, duration).setGravity(17, 0, 0);
    }

    /**
     * System toast
     */
    public SystemToast(Context context, String text, long duration) {
        // The long duration is narrowed to int for Toast.makeText, which expects the platform's
        // LENGTH_SHORT or LENGTH_LONG codes rather than milliseconds.
        this.toast = Toast.makeText(context, text, (int) duration);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        this.toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setDuration(long duration) {
        this.toast.setDuration((int) duration);
        return this;
    }

    @Override
    public IToast setView(View view) {
        this.toast.setView(view);
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        this.toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public IToast setText(String text) {
        // Null or empty text is ignored, which leaves the earlier message in place.
        if (this.toast != null && !TextUtils.isEmpty(text)) {
            this.toast.setText(text);
        }

        return this;
    }

    @Override
    public void show() {
        if (this.toast != null) {
            this.toast.show();
        }
    }

    @Override
    public void cancel() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }
}
