/*
 * Toast substitute that adds a platform toast's view directly to the WindowManager and removes it
 * itself after a delay. A Toast is built only to borrow its view and text handling. show adds that
 * view with the prepared window params and starts a Timer, whose task sends a Handler message that
 * calls cancel. Calling show again while the view is displayed keeps it, updates its text and
 * restarts the countdown.
 */
package com.syvilor.common.ui.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Show in window toast
 * </p>
 */
class WindowToast implements IToast {

    private Context context;
    private Toast shownToast;
    private Toast toast;
    private WindowManager windowManager;
    private View view;
    private long duration = 2000;
    private Timer timer;
    private CharSequence text;
    private Handler handler;

    private WindowManager.LayoutParams layoutParams;

    private WindowToast(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService("window");
        if (this.shownToast == null) {
            this.toast = Toast.makeText(context, this.text, 0);
            this.view = this.toast.getView();
            this.layoutParams = new WindowManager.LayoutParams();

            this.layoutParams.height = -2;
            this.layoutParams.width = -2;
            this.layoutParams.format = -3;
            this.layoutParams.windowAnimations = -1;
            this.layoutParams.setTitle("CustomToast");
            this.layoutParams.flags = 152;
            this.layoutParams.gravity = 17;
            this.layoutParams.y = 200;
        }

        // The Handler binds to the constructing thread's looper, so the cancel triggered from the
        // Timer's background thread runs on the thread that created the view.
        if (this.handler == null) {
            this.handler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    WindowToast.this.cancel();
                    return false;
                }
            });
        }

    }

    public static IToast make(Context context, String text, long duration) {
        return new WindowToast(context).setText(text).setDuration(duration).setGravity(17, 0, 0);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        // On API 17 and later, start and end gravity are resolved to left and right for the
        // current layout direction before being stored in the window params.
        gravity = Build.VERSION.SDK_INT >= 17 ? Gravity.getAbsoluteGravity(gravity, this.context.getResources().getConfiguration().getLayoutDirection()) : gravity;
        this.layoutParams.gravity = gravity;
        // If every bit of mask 7, or of 112 below, is set, the window gets weight 1 on that axis;
        // a later call never resets these weights.
        if ((gravity & 7) == 7) {
            this.layoutParams.horizontalWeight = 1.0F;
        }

        if ((gravity & 112) == 112) {
            this.layoutParams.verticalWeight = 1.0F;
        }

        // These offsets replace the y of 200 set in the constructor, so make, which passes zero
        // offsets, leaves y at 0.
        this.layoutParams.y = yOffset;
        this.layoutParams.x = xOffset;
        return this;
    }

    @Override
    public IToast setDuration(long duration) {
        if (duration < 0L) {
            this.duration = 0L;
        }

        // Codes 0 and 1 become 2000 and 3500 ms; any other value is taken as milliseconds, so 5000
        // shows the view for five seconds.
        if (duration == 0L) {
            this.duration = 2000L;
        } else if (duration == 1L) {
            this.duration = 3500L;
        } else {
            this.duration = duration;
        }

        return this;
    }

    @Override
    public IToast setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        this.layoutParams.horizontalMargin = horizontalMargin;
        this.layoutParams.verticalMargin = verticalMargin;
        return this;
    }

    @Override
    public IToast setText(String text) {
        this.text = text;
        if (this.toast != null && !TextUtils.isEmpty(text)) {
            this.toast.setText(text);
        }

        return this;
    }

    @Override
    public void show() {
        try {
            if (shownToast == null) {
                // A view still attached from an earlier display is removed first, so that addView
                // does not get a view that already has a parent.
                if (this.view.getParent() != null) {
                    cancel();
                }
                this.shownToast = this.toast;
                this.windowManager.addView(this.view, this.layoutParams);
            } else {
                // The view is already showing, so the old countdown stops here and a fresh one
                // starts below; the display lasts duration from the latest show.
                this.timer.cancel();
                this.shownToast.setText(this.text);
            }
            this.timer = new Timer();
            this.timer.schedule(new TimerTask() {
                public void run() {
                    WindowToast.this.handler.sendEmptyMessage(1);
                }
            }, this.duration);
        } catch (Exception e) {
            Log.e("CustomToast", "you should check the notification is enabled!!", e);
        }
    }

    @Override
    public void cancel() {
        this.shownToast = null;
        if (this.timer != null) {
            this.timer.cancel();
        }
        try {
            // removeView throws IllegalArgumentException for a view that is not attached; ignoring
            // it lets cancel run repeatedly, including from the timer after a manual cancel.
            this.windowManager.removeView(this.view);
        } catch (IllegalArgumentException e) {
        }

    }
}
