/*
 * Declares the account-switching operations: moving the app onto another logged-in account,
 * recording a login in the local account list, and registering the device's user with the server.
 */
package com.renvonia.module.mine.account.manage;

import android.app.Activity;
import android.content.Context;

import com.renvonia.module.login.LoginData;

public interface AccountSwitch {

    void switchAccount(Activity activity, String phone, String token, int stage, LoginData data);

    void openAccount(Context context, LoginData loginData, String phone, String token, long delay, boolean isInvest, int stage);

    void saveDeviceUser(Context context, String userId, String forceUpdate);
}
