/*
 * Collects static helpers that screens call directly: dp conversion, closing a screen with a
 * toast, opening login, clearing session prefs, version comparison and first-show flags kept in
 * SharedPreferences. The session lives in the "user_info" prefs, which logout clears and decrypt
 * reads its key from. Many methods are aliases that forward to one implementation, so changing
 * that implementation changes every alias with it.
 */
package com.obrorio.yylc.busi.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;

/**
 * Static helpers around the user's session and the screens: login/logout, page-shown flags,
 * version checks, bad-input exits, dp sizes, channel names.
 */
public class AccountSecurity {
    public static int dpToPx(Context context, float dp) {
        // Multiplies by the display density and adds 0.5 before the int cast, so positive results
        // round to nearest: 8dp at density 1.5 is 12.0 + 0.5, giving 12, and 1dp at 1.5 is 1.5 +
        // 0.5, giving 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Same result as dpToPx; dip2px below is another alias.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A screen started without the extras it needs says so and closes. */
    public static void handleInvalidParams(Activity activity) {
        Toast.makeText(activity, R.string.core_invalid_params, Toast.LENGTH_SHORT).show();
        // The toast is shown before finish, and since a toast is not part of the screen's window
        // it stays up while the screen closes.
        activity.finish();
    }

    public static void handleInvalidArguments(Activity activity) {
        handleInvalidParams(activity);
    }

    /** A screen whose data could not be read says so and closes. */
    public static void handleInvalidData(Activity activity) {
        Toast.makeText(activity, R.string.core_invalid_data, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * handleMissingData and showDataError both end in handleInvalidData's toast and finish.
     */
    public static void handleMissingData(Activity activity) {
        handleInvalidData(activity);
    }

    public static void showDataError(Activity activity) {
        handleInvalidData(activity);
    }

    /**
     * Closes with no message; finishPage and closeActivity forward here.
     */
    public static void exitPage(Activity activity) {
        activity.finish();
    }

    public static void finishPage(Activity activity) {
        exitPage(activity);
    }

    public static void closeActivity(Activity activity) {
        exitPage(activity);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginPhoneNumActivity.class);
        // A Context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK for it; from an Activity, login opens in that Activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** True when nobody is signed in; the login screen is opened then. */
    public static boolean needLogin(Context context) {
        // The login check itself is AppUtils.isLoggedIn; a true return here means login has
        // already been started and the caller should stop its action.
        if (com.obrorio.yylc.utility.AppUtils.isLoggedIn(context)) {
            return false;
        }
        startLogin(context);
        return true;
    }

    /**
     * gotoLogin and goToLogin are two spellings of startLogin.
     */
    public static void gotoLogin(Context context) {
        startLogin(context);
    }

    public static void goToLogin(Context context) {
        startLogin(context);
    }

    /** Forgets the logged-in user; with toLogin the login screen opens. */
    public static void logout(Context context, boolean toLogin) {
        // user_info holds the session LoginService.saveSession writes, including the user_key that
        // decrypt uses; the login phone in user_remember_info is not cleared and survives logout.
        clearPreferences(context, "user_info");
        clearPreferences(context, "user_account_info");
        if (toLogin) {
            startLogin(context);
        }
    }

    public static void resetLogin(Context context, boolean toLogin) {
        logout(context, toLogin);
    }

    public static String getChannelName(String channel) {
        // Constant-first equals lets a null channel fall through to the generic name, as does any
        // code other than RYT, HW and HK.
        if ("RYT".equals(channel)) {
            return "活期理财";
        } else if ("HW".equals(channel)) {
            return "定期理财";
        } else if ("HK".equals(channel)) {
            return "保险理财";
        }
        return "理财";
    }

    public static String getHoldTypeName(String type) {
        return getChannelName(type);
    }

    public static boolean isInputEmpty(TextView input) {
        // A null view counts as empty, and so does text that is only whitespace.
        return input == null || TextUtils.isEmpty(input.getText().toString().trim());
    }

    public static boolean isEmpty(TextView input) {
        return isInputEmpty(input);
    }

    public static String formatWithPhone(String format, String phone) {
        // The format needs exactly one argument for the phone; a format with more specifiers
        // throws MissingFormatArgumentException.
        return String.format(format, phone);
    }

    /** Gives the list the height of its first maxItems rows, so it needs no scrolling of its own. */
    public static void setListViewHeight(ListView listView, int maxItems) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (adapter == null) {
            return;
        }
        // Only the first maxItems rows count; a list with fewer rows uses all of them.
        int count = Math.min(adapter.getCount(), maxItems);
        int height = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // whatever the list's width.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1 of them: three 40px rows with 1px
        // dividers give 120 + 2 = 122. With no rows, max keeps the divider part at 0. The list
        // must already have layout params.
        params.height = height + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }

    /** A small triangle pointing up or down, bounded for setCompoundDrawables. */
    public static Drawable getArrowDrawable(Context context, boolean up) {
        // The bitmap is an 8dp square at the current density, and the path spans it corner to
        // corner.
        int size = dpToPx(context, 8);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        Path path = new Path();
        if (up) {
            // Upward: the base runs along the bottom edge with the tip at the top centre; the else
            // branch mirrors it.
            path.moveTo(0, size);
            path.lineTo(size / 2F, 0);
            path.lineTo(size, size);
        } else {
            path.moveTo(0, 0);
            path.lineTo(size / 2F, size);
            path.lineTo(size, 0);
        }
        path.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF666666);
        new Canvas(bitmap).drawPath(path, paint);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // setCompoundDrawables draws with the bounds a drawable already has, so they are set to
        // the bitmap's size here.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** Decrypts a stored value with the user's key; an unreadable value comes back as it is. */
    public static String decrypt(Context context, String text) {
        try {
            // This is the user_key that saveSession stored, and user_phone_num was encrypted with
            // it, so decrypting that stored value gives back the phone.
            String key = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_key", "");
            return CryptoUtils.decrypt(key, text);
        } catch (Exception e) {
            return text;
        }
    }

    /** "1.2.3" to 10203; text that holds no version is 0. */
    public static int parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        // Each part keeps only its digits and takes two decimal places: "1.2.3" is
        // ((1*100)+2)*100+3 = 10203, "1.2" counts the missing third part as 0 and gives 10200, and
        // parts after the third are ignored.
        String[] parts = version.trim().split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            value = value * 100 + part;
        }
        return value;
    }

    public static boolean hasNewVersion(Context context, String version) {
        // Strictly greater, so the same version as the installed one is not new.
        return parseVersion(version) > parseVersion(AppUtils.getVersionName(context));
    }

    /** Records this version as seen, with whether this is the first install. */
    public static void setFirstInstall(Context context, boolean first) {
        // commit writes synchronously, so a read right after sees the new values; sent_msg
        // receives the running version name.
        SharedPreferences.Editor editor = context.getSharedPreferences("home_check_info", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_install", first);
        editor.putString("install_flag", "1");
        editor.putString("sent_msg", AppUtils.getVersionName(context));
        editor.commit();
    }

    /** Whether the page has not been shown since this version was installed. */
    public static boolean isFirstShow(Context context, String page) {
        // A page never recorded reads as true; onPageCreate writes false under the same key, and
        // it stays false until these prefs are cleared.
        return context.getSharedPreferences("user_use_info", Context.MODE_PRIVATE).getBoolean(page, true);
    }

    public static void onPageCreate(Context context, String page) {
        context.getSharedPreferences("user_use_info", Context.MODE_PRIVATE).edit().putBoolean(page, false).commit();
    }

    public static void clearPreferences(Context context, String name) {
        // Removes every key in the named file, not only session keys, and commit finishes before
        // this returns.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void sendBroadcast(Context context, String action) {
        // An implicit broadcast carrying only the action, with no extras.
        context.sendBroadcast(new Intent(action));
    }
}
