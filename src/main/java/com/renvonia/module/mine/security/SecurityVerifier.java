/*
 * Contract for confirming a user's identity before a step that needs it, with the outcome given as
 * a result code and a credential.
 */
package com.renvonia.module.mine.security;

import android.app.Activity;

/**
 * Identity check of a user before a sensitive step (switching to an untrusted account).
 */
public interface SecurityVerifier {

    /**
     * userId is the account the check must confirm; the outcome arrives only through the callback.
     */
    void verify(Activity activity, String userId, SecurityVerifyCallback callback);

    interface SecurityVerifyCallback {
        /** code is Activity.RESULT_OK when verified; data is the credential it gave. */
        void onResult(Activity activity, int code, String data);
    }
}
