/*
 * Reads and writes single values in three preferences files: "user_remember_info" for the last
 * login phone, "user_info" for the phone, gesture password and real-name flag, and "yylc_datas"
 * for the refresh flag. Writes use commit, so they finish on the calling thread before returning.
 */
package com.obrorio.yylc.busi.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obrorio.yylc.busi.security.AccountSecurity;

/**
 * The user's saved state: the phone used to log in, the bound phone, the gesture lock, the
 * real-name flag, and whether account data must be loaded again.
 */
public class DataCacheUtil {

    /** The phone number of the last login (user_remember_info / login_phone). */
    public static String getLoginPhone(Context context) {
        return context.getSharedPreferences("user_remember_info", Context.MODE_PRIVATE).getString("login_phone", "");
    }

    /**
     * True when a login phone is saved; a saved empty phone counts as none.
     */
    public static boolean hasLoginRecord(Context context) {
        return !TextUtils.isEmpty(getLoginPhone(context));
    }

    public static String getAccount(Context context) {
        return getLoginPhone(context);
    }

    /** The user's phone number, stored encrypted under user_key. */
    public static String getPhone(Context context) {
        return AccountSecurity.decrypt(context, context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_phone_num", ""));
    }

    /**
     * Only checks that a gesture password is saved, not what it is.
     */
    public static boolean isGestureEnabled(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_locus_psw", ""));
    }

    public static void setRealNameFlag(Context context, boolean verified) {
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putBoolean("real_name_flag", verified).commit();
    }

    /**
     * Returns false when the flag was never set.
     */
    public static boolean isRefreshNeeded(Context context) {
        return context.getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).getBoolean("refresh_needed", false);
    }

    public static void setRefreshNeeded(Context context, boolean needed) {
        context.getSharedPreferences("yylc_datas", Context.MODE_PRIVATE).edit().putBoolean("refresh_needed", needed).commit();
    }

    /**
     * Reads from the answers cache file, not from the three files above.
     */
    public static <T> T readCache(Context context, String key, Class<T> type) {
        return DataCache.get(context, key, type);
    }
}
