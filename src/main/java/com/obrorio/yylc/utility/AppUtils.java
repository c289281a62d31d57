/*
 * Static helpers shared by screens and services, stateless apart from one Handler on the main
 * looper that postDelayed uses. User data is read from SharedPreferences files opened by name:
 * "user_info" holds the token and user id, "yylc_datas" the push id and unread count,
 * "home_check_info" the install flag. Screens call setContentLayout, often through one of its
 * alias names, before setupToolbar or setTitleText, because those look up toolbar views that exist
 * only once the layout is set. Many methods are alternate names that pass straight through to one
 * implementation.
 */
package com.obrorio.yylc.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.AppPaths;
import com.obrorio.yylc.config.ApiUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * App-wide helpers: logging, empty checks, the logged-in user, toasts, the shared toolbar,
 * keyboard, device and app facts, folders and preferences.
 */
public class AppUtils {
    private static final String TAG = "yylc";
    /**
     * Built on the main looper, so runnables posted through postDelayed run on the UI thread
     * whichever thread posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The file as Base64 text; "" when it can't be read. */
    public static String encodeFile(String path) {
        try {
            File file = new File(path);
            // One buffer sized to the file's length at the moment of the call; a missing file
            // gives length 0, then FileInputStream throws and the method returns "".
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int read = 0;
                // read may return fewer bytes than asked, so the loop goes on until the buffer is
                // full or the stream ends early; after an early end the unread tail stays zero
                // bytes and is still encoded.
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            log("e", "encodeFile->" + e);
            return "";
        }
    }

    /** level "e" logs an error, anything else a debug line. */
    public static void log(String level, String msg) {
        if ("e".equals(level)) {
            Log.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static boolean isEmpty(String s) {
        // Only null and "" count as empty; text of spaces does not, unlike isBlank.
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        return context.getSharedPreferences(name, 0);
    }

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        // Each call returns a new editor; changes are written only when the caller commits or
        // applies it.
        return getPreferences(context, name).edit();
    }

    /** The session token saved at login. */
    public static String getToken(Context context) {
        // Returns "" rather than null when no token was saved, so callers can test the result with
        // isEmpty.
        return getPreferences(context, "user_info").getString("token", "");
    }

    public static String getUserToken(Context context) {
        return getToken(context);
    }

    public static String getUserId(Context context) {
        return getPreferences(context, "user_info").getString("userId", "");
    }

    public static boolean isLoggedIn(Context context) {
        // Logged in means a non-empty userId is stored; the token is not checked.
        return !isEmpty(getUserId(context));
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /** type 1 tells, 2 confirms, 3 warns: a warning stays longer. */
    public static void showToast(Context context, int type, String text) {
        // Only type 3 gets LENGTH_LONG; 1, 2 and any other value show briefly.
        Toast.makeText(context, text, type == 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int type, String text) {
        showToast(context, type, text);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, 1, text);
    }

    /**
     * Sets the screen's layout over a background. A layout without the shared toolbar
     * (R.layout.core_toolbar) gets it on top.
     */
    public static void setContentLayout(Activity activity, int layoutRes, int backgroundRes) {
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        // Finding the left toolbar button's id tells that the layout already holds the toolbar, so
        // it is used as it is.
        if (content.findViewById(R.id.toolbar_left_bt) != null) {
            activity.setContentView(content);
        } else {
            // Otherwise a vertical LinearLayout stacks the inflated toolbar above the content.
            LinearLayout frame = new LinearLayout(activity);
            frame.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(activity).inflate(R.layout.core_toolbar, frame, true);
            // Height 0 with weight 1 lets the content take all the space left below the toolbar.
            frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
            activity.setContentView(frame);
        }
        // 0 or less, such as the -1 the shorter overloads pass, leaves the window background
        // unchanged.
        if (backgroundRes > 0) {
            activity.getWindow().setBackgroundDrawableResource(backgroundRes);
        }
    }

    public static void setContentLayout(Activity activity, int layoutRes) {
        setContentLayout(activity, layoutRes, -1);
    }

    public static void setContentWithBackground(Activity a, int layoutRes, int backgroundRes) {
        setContentLayout(a, layoutRes, backgroundRes);
    }

    public static void applyContentViewWithBackground(Activity a, int layoutRes, int backgroundRes) {
        setContentLayout(a, layoutRes, backgroundRes);
    }

    public static void initContentView(Activity a, int layoutRes, int backgroundRes) {
        setContentLayout(a, layoutRes, backgroundRes);
    }

    public static void initLayout(Activity a, int layoutRes, int backgroundRes) {
        setContentLayout(a, layoutRes, backgroundRes);
    }

    public static void initLayout(Activity a, int layoutRes) {
        setContentLayout(a, layoutRes, -1);
    }

    public static void setContent(Activity a, int layoutRes) {
        setContentLayout(a, layoutRes, -1);
    }

    public static void applyContentView(Activity a, int layoutRes) {
        setContentLayout(a, layoutRes, -1);
    }

    /** Fills the shared toolbar: left icon, title, right icon; -1 hides a part. */
    public static void setupToolbar(Activity activity, int leftIconRes, int titleRes, int rightIconRes) {
        // setToolbarIcon skips missing views, so this works on screens whose layout has no
        // toolbar.
        setToolbarIcon(activity, R.id.toolbar_left_bt, leftIconRes);
        setToolbarIcon(activity, R.id.toolbar_right_bt, rightIconRes);
        // A titleRes of -1 keeps whatever title is already shown.
        if (titleRes != -1) {
            setTitleText(activity, activity.getString(titleRes));
        }
    }

    private static void setToolbarIcon(Activity activity, int id, int iconRes) {
        ImageView icon = (ImageView) activity.findViewById(id);
        if (icon == null) {
            return;
        }
        if (iconRes == -1) {
            // INVISIBLE rather than GONE keeps the icon's space in the toolbar's layout.
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setImageResource(iconRes);
            // Visibility is set back to VISIBLE because an earlier call may have hidden the icon.
            icon.setVisibility(View.VISIBLE);
        }
    }

    public static void initToolbar(Activity a, int leftIconRes, int titleRes, int rightIconRes) {
        setupToolbar(a, leftIconRes, titleRes, rightIconRes);
    }

    public static void setupTitleBar(Activity a, int leftIconRes, int titleRes, int rightIconRes) {
        setupToolbar(a, leftIconRes, titleRes, rightIconRes);
    }

    public static void setTitleBar(Activity a, int leftIconRes, int titleRes, int rightIconRes) {
        setupToolbar(a, leftIconRes, titleRes, rightIconRes);
    }

    public static void initTitleBar(Activity a, int leftIconRes, int titleRes, int rightIconRes) {
        setupToolbar(a, leftIconRes, titleRes, rightIconRes);
    }

    public static void setTitleText(Activity activity, String title) {
        TextView titleView = (TextView) activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Back icon and the given title. */
    public static void initTitleBarText(Activity activity, String title) {
        setToolbarIcon(activity, R.id.toolbar_left_bt, R.drawable.toolbar_back_bt_selector);
        // The right icon is hidden in case the screen's toolbar showed one.
        setToolbarIcon(activity, R.id.toolbar_right_bt, -1);
        setTitleText(activity, title);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when the resource is absent
        // the id is 0 and the height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; being a toggle, a call
        // while the keyboard is showing hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void showSoftInput(Activity activity) {
        showKeyboard(activity);
    }

    /** The figures face used for amounts and headings. */
    public static void applyFont(Context context, TextView view) {
        // Typeface.create returns a system face; the context argument is not used.
        view.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
    }

    public static void applyTypeface(Context context, TextView view) {
        applyFont(context, view);
    }

    /** Digits only, for dialing: "400-123 4567" to "4001234567". */
    public static String formatPhone(String phone) {
        // Every character but digits and "+" is removed, so "+1 (555) 010" becomes "+1555010";
        // null gives "".
        return phone == null ? "" : phone.replaceAll("[^0-9+]", "");
    }

    public static String formatPhoneNumber(String phone) {
        return formatPhone(phone);
    }

    /** A charge rate without trailing zeros ("0.50" to "0.5"); text that is no number stays. */
    public static String formatCharge(String charge) {
        try {
            // toPlainString keeps the stripped value out of exponent form, so "100" stays "100"
            // rather than "1E+2"; a null charge throws and the catch returns it as null.
            return new BigDecimal(charge.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return charge;
        }
    }

    /** Server text may carry simple HTML (line breaks, colour). */
    public static CharSequence toDisplayText(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }

    /** A 16-character key: length characters of the phone number from start, repeat times over. */
    public static String buildKey(String phone, int start, int length, int repeat) {
        // substring throws when start + length runs past the phone's end. The key has length ×
        // repeat characters: phone "13812345678", start 3, length 4, repeat 4 gives part "1234"
        // and key "1234123412341234".
        String part = phone.substring(start, start + length);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < repeat; i++) {
            key.append(part);
        }
        return key.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String getMetaData(Context context, String name) {
        try {
            // GET_META_DATA is needed, or metaData would come back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing block or key gives ""; String.valueOf is used because a numeric manifest
            // value comes back as an Integer, not a String.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            log("e", e.toString());
        }
        return "";
    }

    /** The distribution channel, from the manifest's meta-data "CHANNEL". */
    public static String getChannel(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    /** The push service's app id, from the manifest's meta-data "PUSH_APP_ID". */
    public static String getAppId(Context context) {
        return getMetaData(context, "PUSH_APP_ID");
    }

    /** The push registration id saved when the push service registered. */
    public static String getRegisterId(Context context) {
        return getPreferences(context, "yylc_datas").getString("register_id", "");
    }

    public static String getVersionName(Context context) {
        try {
            // A NameNotFoundException for the app's own package gives "" instead of a version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is returned as "" so callers never get null.
        return id == null ? "" : id;
    }

    /** "0" until this install has recorded its version (AccountSecurity.setFirstInstall). */
    public static String getInstallFlag(Context context) {
        return getPreferences(context, "home_check_info").getString("install_flag", "0");
    }

    public static boolean hasUnreadMessages(Context context) {
        // True only for a stored count above 0; a missing count reads as 0.
        return getPreferences(context, "yylc_datas").getInt("unread_msg_count", 0) > 0;
    }

    public static File getAppDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // mkdirs does nothing when the folder already exists; its result is not checked.
        dir.mkdirs();
        return dir;
    }

    public static File getImageCacheDir(Context context) {
        // A folder set in AppPaths.imageCacheDir wins; when it is null or empty an "images" folder
        // under getAppDir is used.
        File dir = TextUtils.isEmpty(AppPaths.imageCacheDir) ? new File(getAppDir(context), "images") : new File(AppPaths.imageCacheDir);
        dir.mkdirs();
        return dir;
    }

    public static File getPictureDir(Context context) {
        File dir = new File(getAppDir(context), "pictures");
        dir.mkdirs();
        return dir;
    }

    /** A picture path from the server as a full url on the server. */
    public static String getImageUrl(String path) {
        // Null and absolute http or https urls are returned unchanged.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A leading slash is dropped before joining, so "/img/a.png" and "img/a.png" both become
        // BASE_URL followed by "img/a.png".
        return ApiUrls.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay counts in milliseconds from now, and the runnable runs on the main thread.
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
