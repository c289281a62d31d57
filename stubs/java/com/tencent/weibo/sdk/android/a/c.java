package com.tencent.weibo.sdk.android.a;

import android.content.Context;

/** Stand-in for the Tencent Weibo SDK's FriendAPI (obfuscated name c). */
public class c {
    public c(com.tencent.weibo.sdk.android.b.a_2 account) {
    }

    /** addFriend(context, format, name, openId, callback, clazz, type): fails without the SDK. */
    public void a(Context context, String format, String name, String openId,
                  com.tencent.weibo.sdk.android.c.a_2 callback, Class<?> clazz, int type) {
        callback.onSendRequestFail();
    }
}
