/*
 * Static holder of the push token; getPushToken returns the field as it stands, which starts as an
 * empty string.
 */
package com.renvonia.module.base.umeng.push.helper;

/**
 * The device's push token, as the push service registered it; empty until then.
 */
public class PushHelper {
    private static String pushToken = "";

    public static String getPushToken() {
        return pushToken;
    }
}
