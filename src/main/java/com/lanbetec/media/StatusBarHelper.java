/*
 * Picks a status-bar strategy once per process: a static initializer probes by reflection for
 * Meizu fields, then MIUI classes, then checks for Android 6.0 or later, and stores the first
 * match in romType. setStatusBarColor2 branches on that value to colour the status bar and, for
 * Meizu and MIUI, the content view background too. On older systems that match none of these,
 * romType stays null and setStatusBarColor2 does nothing.
 */
package com.lanbetec.media;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * @功能描述 : 沉浸式状态栏工具类
 */
public class StatusBarHelper {
    private static final String MEIZU = "meizu";
    private static final String MIUI = "miui";
    private static final String ANDROID6 = "and6";

    private static String romType;

    static {
        // This runs once, when the class is first loaded, so romType is fixed for the process.
        detectRom();
    }

    /**
     * @功能描述 : 检测当前系统的ROM类型
     */
    private static void detectRom() {
        //check meizu rom
        try {
            // Both fields must exist; a missing one throws, is ignored, and detection moves on to
            // MIUI.
            WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            romType = MEIZU;
            return;
        } catch (Exception ignored) {
        }

        //check miui rom
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
            layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            romType = MIUI;
            return;
        } catch (Exception ignored) {
        }

        // M is API 23, so Meizu and MIUI detection win over this even on newer versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            romType = ANDROID6;
        }
    }

    /**
     * @功能描述 : 为了兼容6.0以降沉浸式状态栏，会自己自适应、魅族、小米的不同
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        // TextUtils.equals tolerates a null romType, which matches no branch.
        if (TextUtils.equals(ANDROID6, romType)) {
            // This path always passes dark as true, which sets system UI visibility to 0 and so
            // clears every system UI flag on the decor view, not only the light status bar flag.
            setAndroid6StatusBar(activity, true, color);
        } else if (TextUtils.equals(romType, MEIZU)) {
            setMeizuStatusBar(activity, true, color);
        } else if (TextUtils.equals(romType, MIUI)) {
            setMiuiStatusBar(activity);
            // The MIUI helper sets no colour itself, so only the content background gets the
            // colour here.
            setContentBackground(activity, color);
        }
    }

    /**
     * @param fullscreen 为true时退出全屏，为false时进入全屏
     * @功能描述 : 原生的全屏模式代码
     */
    public static void setFullScreen(Activity activity, boolean fullscreen) {
        // Going by the code, true clears FLAG_FULLSCREEN and false sets it.
        if (fullscreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @param dark 是否把状态栏文字及图标颜色设置为白色
     * @功能描述 : 6.0及以后版本修改系统状态栏颜色及文字颜色
     */
    private static void setAndroid6StatusBar(Activity activity, boolean dark, int color) {
        if (activity == null) {
            return;
        }
        try {
            if (dark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Any exception from either call is swallowed, so a failure leaves the bar unchanged
            // without notice.
            activity.getWindow().setStatusBarColor(color);
        } catch (Exception ignored) {
        }
    }

    /**
     * @param dark     是否把状态栏文字及图标颜色设置为白色
     * @功能描述 : 魅族状态栏
     */
    private static void setMeizuStatusBar(Activity activity, boolean dark, int color) {
        if (activity == null) {
            return;
        }
        try {
            Method darkFlag = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);

            if (darkFlag != null) {
                activity.getWindow().setStatusBarColor(color);
                setContentBackground(activity, color);
                // With dark true, as setStatusBarColor2 always passes, this calls
                // setStatusBarDarkIcon(false).
                darkFlag.invoke(activity, dark ? false : true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * @功能描述 : 小米状态栏
     */
    private static void setMiuiStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = window.getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(layoutParams);

            int dark = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // Calls the window's setExtraFlags with 0 and the dark-mode flag value read from the
            // MIUI class.
            extraFlagField.invoke(window, 0, dark);
        } catch (Exception e) {
            // Unlike the other helpers, failures here are printed rather than silently ignored.
            e.printStackTrace();
        }
    }

    private static void setContentBackground(Activity activity, int color) {
        if (activity != null) {
            View parent = activity.findViewById(android.R.id.content);
            // Colours the activity's root content view, which is why this helper is called from
            // the Meizu and MIUI paths.
            parent.setBackgroundColor(color);
        }
    }
}
