package com.tencent.weibo.sdk.android.b;

/** Stand-in for the Tencent Weibo SDK's AccountModel (obfuscated name a). */
public class a_2 {
    public final String accessToken;

    public a_2(String accessToken) {
        this.accessToken = accessToken;
    }
}
