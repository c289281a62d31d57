package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK's SsoHandler (obfuscated name a). Without the SDK there is no
 * single sign-on answer to pass on.
 */
public class a_2 {
    public a_2(Activity activity) {
    }

    /** authorizeCallBack(requestCode, resultCode, data). */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
