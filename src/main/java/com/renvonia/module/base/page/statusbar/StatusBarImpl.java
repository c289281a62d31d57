/*
 * Builder for the status bar. setPaddingView and setDarkMode only store values, and build applies
 * them to the activity's window; each returns itself so calls can chain. The window is set to lay
 * content under the bar, and the padding view is sized to the bar's height so content starts below
 * it.
 */
package com.renvonia.module.base.page.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renvonia.common.base.page.StatusBar;

/**
 * Draws the page under a transparent status bar, with a padding view taking the bar's height and
 * colour; dark mode gives dark icons (a grey shade of the given alpha below Android 6).
 */
public class StatusBarImpl implements StatusBar {
    private final Activity activity;
    private View paddingView;
    /**
     * Boxed so an unset colour can be told apart; it stays null until setPaddingView is called.
     */
    private Integer color;
    private boolean darkMode;
    private float alpha;

    public StatusBarImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public StatusBar setPaddingView(View paddingView, int color) {
        this.paddingView = paddingView;
        this.color = color;
        return this;
    }

    @Override
    public StatusBar setDarkMode(boolean darkMode, float alpha) {
        this.darkMode = darkMode;
        this.alpha = alpha;
        return this;
    }

    private int statusBarHeight() {
        // Reads the platform's own dimension by name; if no such resource exists, the height falls
        // back to 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public StatusBar build() {
        Window window = activity.getWindow();
        // Translucent status must be cleared and the bar-background flag set, or setStatusBarColor
        // has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int barColor = Color.TRANSPARENT;
        if (darkMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // For example, alpha 0.3 gives argb(76, 0, 0, 0), a black tint of about 30%,
                // because systems before Android 6 cannot darken the icons.
                barColor = Color.argb((int) (alpha * 255), 0, 0, 0);
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(barColor);
        if (paddingView != null) {
            ViewGroup.LayoutParams params = paddingView.getLayoutParams();
            // The padding view must already have layout params, that is, be inside a parent.
            params.height = statusBarHeight();
            paddingView.setLayoutParams(params);
            if (color != null) {
                paddingView.setBackgroundColor(color);
            }
        }
        return this;
    }
}
