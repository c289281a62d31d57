/*
 * Declares one operation that shows a login prompt over a given activity with a message.
 */
package com.renvonia.module.global;

import android.support.v4.app.FragmentActivity;

public interface LoginDialogService {
    void showLoginDialog(FragmentActivity activity, String message);
}
