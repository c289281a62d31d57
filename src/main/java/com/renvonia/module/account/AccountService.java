/*
 * Session contract: persist the data of a successful login, and send the user to the login screen
 * from an activity.
 */
package com.renvonia.module.account;

import android.app.Activity;
import android.content.Context;

import com.renvonia.module.login.LoginData;

/**
 * The signed-in session: saving a login and opening the login screen.
 */
public interface AccountService {

    void saveLoginInfo(Context context, LoginData loginData, String phone, String token, long time, boolean notify, int state);

    void toLogin(Activity activity);
}
