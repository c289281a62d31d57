package com.tencent.weibo.sdk.android.c;

/** Stand-in for the Tencent Weibo SDK's HttpCallback (obfuscated name a). */
public interface a_2 {
    void onComplete(Object result);

    void onSendRequestFail();

    void onSendRequestException(Throwable e);

    void onResponseFail(int status, String statusCode, String errorCode, String errorDes, Object data);

    void onResponseException(Throwable e, Object info);
}
