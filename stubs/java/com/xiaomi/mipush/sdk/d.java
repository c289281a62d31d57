package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Stand-in for MiPush's MiPushClient (obfuscated name d); there is no push service to tell. */
public class d {
    /** setAlias(context, alias, category). */
    public static void b(Context context, String alias, String category) {
    }
}
