package com.sina.weibo.sdk.c;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Sina Weibo SDK's RequestListener (obfuscated name h). */
public interface h {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
