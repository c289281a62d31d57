/*
 * Static helpers that read the logged-in user's id and token from the user_info preferences. They
 * also check and format names and convert card numbers to and from Base64 for the bind submit.
 */
package com.renvonia.module.base;

import android.content.Context;
import android.text.TextUtils;

/**
 * The signed-in user as the app saved it at login (preferences "user_info"), and checks of the
 * user's names.
 */
public class AccountUtil {
    private static final String PREFS = "user_info";

    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("userId", "");
    }

    public static String getCurrentUserId(Context context) {
        return getUserId(context);
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("token", "");
    }

    public static boolean isLogin(Context context) {
        // An empty or missing userId counts as logged out.
        return !TextUtils.isEmpty(getUserId(context));
    }

    /** The name shown for an account: the user's name with its first character hidden, else the login name. */
    public static String formatName(String userName, String loginName) {
        if (TextUtils.isEmpty(userName)) {
            return loginName;
        }
        // Example: userName ABC gives *BC, and a one-character name gives * alone.
        return "*" + userName.substring(1);
    }

    /** A real name: two to twenty Chinese characters, a middle dot allowed between. */
    public static boolean isValidName(String name) {
        // The length check counts the middle dot too: a two-character name passes and a single
        // character fails.
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$") && name.length() >= 2 && name.length() <= 20;
    }

    /** A card number as the server sends it (Base64 of the digits) in plain digits; "" when it is none. */
    public static String decryptCardNo(Context context, String encrypted) {
        try {
            // Any exception, such as a null or malformed value, yields "" instead of reaching the
            // caller.
            return new String(android.util.Base64.decode(encrypted, android.util.Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** A card number as the server takes it (the reverse of decryptCardNo). */
    public static String encrypt(Context context, String cardNo) {
        try {
            // A null cardNo throws here and comes back as "", which is what
            // BaseCardViewModel.submit sends before a card is filled in.
            return android.util.Base64.encodeToString(cardNo.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
