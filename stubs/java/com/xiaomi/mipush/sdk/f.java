package com.xiaomi.mipush.sdk;

/** Stand-in for MiPush's MiPushCommandMessage (obfuscated name f). */
public class f {
    private String command;
    private long resultCode;

    /** getCommand(). */
    public String a() {
        // Never set here, so always null, unlike MiPush's message.
        return command;
    }

    /** getResultCode(). */
    public long c() {
        return resultCode;
    }
}
