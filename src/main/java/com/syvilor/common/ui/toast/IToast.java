/*
 * Set position, duration, margin, view or text in one chained expression, then call show; cancel
 * removes the toast.
 */
package com.syvilor.common.ui.toast;

import android.view.View;

/** A short message over the screen; the setters return the toast for chaining. */
public interface IToast {

    IToast setGravity(int gravity, int xOffset, int yOffset);

    IToast setDuration(long duration);

    IToast setView(View view);

    IToast setMargin(float horizontalMargin, float verticalMargin);

    IToast setText(String text);

    void show();

    void cancel();
}
