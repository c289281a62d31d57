package com.xiaomi.mipush.sdk;

/** Stand-in for MiPush's MiPushMessage (obfuscated name g). */
public class g {
    private String content;

    /** getContent(). */
    public String c() {
        // Never set here, so always null, unlike MiPush's.
        return content;
    }
}
