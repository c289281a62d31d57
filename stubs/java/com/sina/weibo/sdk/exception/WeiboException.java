package com.sina.weibo.sdk.exception;

/** Stand-in for the Sina Weibo SDK's WeiboException (SDK not served by any registry). */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
