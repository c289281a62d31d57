package com.tencent.weibo.sdk.android.c;

/** Stand-in for the Tencent Weibo SDK's HttpCallback (obfuscated name a). */
public interface a_2 {
    void onComplete(Object result);

    void onSendRequestFail();

    void onSendRequestException(Throwable e);
}
