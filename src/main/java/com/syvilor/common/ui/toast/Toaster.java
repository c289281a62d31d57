/*
 * Entry point for toasts: it picks one of two IToast implementations per message and forwards
 * every IToast call to it. When the app's notifications are disabled it uses the window-based
 * implementation, otherwise the platform-toast wrapper. The static show helpers build and show the
 * toast on the main thread, posting there when called from another thread. create and
 * makeIndefinite return the instance, so the caller can configure, show and cancel it.
 */
package com.syvilor.common.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Toast;

/**
 * <p>
 * 提示工具
 * </p>
 */
public class Toaster implements IToast {

    /**
     * Bound to the main looper when the class loads, so runnables posted through postToMain run on
     * the UI thread whichever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IToast delegate;

    /**
     * The notification state is read only here, so a later change does not switch an existing
     * instance to the other implementation.
     */
    Toaster(Context context, String text, int duration) {
        if (!notificationsEnabled(context)) {
            this.delegate = WindowToast.make(context, text, duration);
        } else {
            this.delegate = SystemToast.make(context, text, duration);
        }
    }

    /**
     * Short toast
     */
    public static void showShort(final Context context, final String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Short toast
     */
    public static void showToast(final Context context, final String text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Show with duration
     */
    public static void showWithDuration(final Context context, final String text, final int duration) {
        // In both branches the Toaster is also constructed on the main thread, so the delegate and
        // its views are created there.
        if (isMainThread()) {
            new Toaster(context, text, duration).show();
        } else {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    new Toaster(context, text, duration).show();
                }
            });
        }
    }

    /**
     * Create Toast with duration -1
     */
    public static IToast makeIndefinite(Context context, String text) {
        // The -1 is passed unchanged to whichever delegate is chosen, and that delegate decides
        // how to treat it.
        return new Toaster(context, text, -1);
    }

    /**
     * Create toaster
     *
     * @param context  应用程序上下文
     * @param text     要显示的文本
     * @param duration 显示的持续时间
     */
    public static IToast create(Context context, String text, int duration) {
        return new Toaster(context, text, duration);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        // Returns the delegate, not this Toaster, so further chained calls go straight to the
        // chosen implementation.
        return this.delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public IToast setDuration(long duration) {
        return this.delegate.setDuration(duration);
    }

    @Override
    public IToast setView(View view) {
        return this.delegate.setView(view);
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        return this.delegate.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public IToast setText(String text) {
        return this.delegate.setText(text);
    }

    @Override
    public void show() {
        this.delegate.show();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    /**
     * 检查通知是否可见
     */
    public static boolean notificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Determine if the current thread is the main.
     *
     * @return true if {@link Looper#myLooper()} is the same instance returned
     * from {@link Looper#getMainLooper()}, otherwise false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Execute a {@code Runnable} on the main thread.
     *
     * @param runnable {@code Runnable} to execute
     */
    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
