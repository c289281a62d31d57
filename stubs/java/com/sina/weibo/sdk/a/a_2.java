package com.sina.weibo.sdk.a;

/** Stand-in for the Sina Weibo SDK's Oauth2AccessToken (obfuscated name a). */
public class a_2 {
    public final String token;
    public final long expiresTime;

    public a_2(String token, long expiresTime) {
        this.token = token;
        this.expiresTime = expiresTime;
    }
}
