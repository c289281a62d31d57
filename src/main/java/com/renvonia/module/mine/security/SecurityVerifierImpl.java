/*
 * Runs the identity check through LoginServiceImpl.openLogin, then compares the session's stored
 * userId with the one requested. A match reports RESULT_OK with the stored token, and anything
 * else reports RESULT_CANCELED with null.
 */
package com.renvonia.module.mine.security;

import android.app.Activity;
import android.os.Bundle;

import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.login.LoginService;
import com.renvonia.module.login.LoginServiceImpl;

/**
 * Verifies the user by signing in again on the app's login screen; the credential given is the
 * new session token, and only a sign-in as that same user passes.
 */
public class SecurityVerifierImpl implements SecurityVerifier {

    @Override
    public void verify(Activity activity, final String userId, final SecurityVerifyCallback callback) {
        // Opens the login screen in switch-account mode with no phone filled in.
        LoginServiceImpl.openLogin(activity, null, true, new LoginService.ResultCallback() {
            @Override
            public void onResult(Activity activity, int resultCode, Bundle bundle) {
                // Passes only when a session exists and its stored userId equals the one asked
                // for; asking for u1 and signing in as u2 gives RESULT_CANCELED, and a null userId
                // always fails.
                if (resultCode == Activity.RESULT_OK && userId != null && userId.equals(AccountUtil.getUserId(activity))) {
                    // The credential handed back is the token that AccountUtil stores now.
                    callback.onResult(activity, Activity.RESULT_OK, AccountUtil.getToken(activity));
                } else {
                    callback.onResult(activity, Activity.RESULT_CANCELED, null);
                }
            }
        });
    }
}
