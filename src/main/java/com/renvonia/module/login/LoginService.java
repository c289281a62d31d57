/*
 * Contract for the login entry points that the screens use: one password login reported through
 * LoginListener, and three screen-based flows reported through ResultCallback with a result code
 * and a bundle of extras.
 */
package com.renvonia.module.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Login flows the screens start; each ends in a result callback with RESULT_OK and the extras
 * phone, password and loginResult (the LoginData as JSON).
 */
public interface LoginService {

    void login(Activity activity, ResultCallback callback);

    void login(Activity activity, String phone, String password, LoginListener listener);

    void relogin(Activity activity, String userId, String phone, boolean isPassword, ResultCallback callback);

    void loginNewAccount(Activity activity, ResultCallback callback);

    /**
     * activity is the one the result arrived on, which may not be the one that started the flow;
     * resultCode is RESULT_OK or RESULT_CANCELED.
     */
    interface ResultCallback {
        void onResult(@NonNull Activity activity, int resultCode, Bundle bundle);
    }
}
