/*
 * Stores a login's token and user id in private SharedPreferences, and opens the login screen
 * through LoginServiceImpl.
 */
package com.renvonia.module.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvonia.module.login.LoginData;
import com.renvonia.module.login.LoginServiceImpl;

/**
 * The session in the app's preferences "user_info" (token, userId), and the app's login screen.
 */
public class AccountServiceImpl implements AccountService {

    @Override
    public void saveLoginInfo(Context context, LoginData loginData, String phone, String token, long time, boolean notify, int state) {
        // The nested userInfo id wins when it is non-empty, else the top-level userId is used;
        // likewise a non-empty token argument wins over loginData.token.
        String userId = loginData.userInfo != null && !TextUtils.isEmpty(loginData.userInfo.userId)
                ? loginData.userInfo.userId : loginData.userId;
        // commit writes synchronously, so the values are stored by the time this returns.
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("token", TextUtils.isEmpty(token) ? loginData.token : token)
                .putString("userId", userId)
                .commit();
    }

    @Override
    public void toLogin(Activity activity) {
        LoginServiceImpl.openLogin(activity, null, false, null);
    }
}
