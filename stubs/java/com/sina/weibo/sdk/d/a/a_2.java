package com.sina.weibo.sdk.d.a;

import com.sina.weibo.sdk.c.h;
import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Sina Weibo SDK's FriendshipsAPI (obfuscated name a). */
public class a_2 {
    public a_2(com.sina.weibo.sdk.a.a_2 token) {
    }

    /** create(uid, screenName, listener): without the SDK the request fails. */
    public void a(long uid, String screenName, h listener) {
        listener.onWeiboException(new WeiboException("Weibo SDK not available"));
    }
}
