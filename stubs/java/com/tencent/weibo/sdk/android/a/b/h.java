package com.tencent.weibo.sdk.android.a.b;

import android.content.Context;

/** Stand-in for the Tencent Weibo SDK's Util (obfuscated name h): its stored settings. */
public class h {
    /** getSharePersistent(context, key). */
    public static String a(Context context, String key) {
        return context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).getString(key, "");
    }
}
