/*
 * Static fields shared by the parser, which fills the order fields, and the payment task, which
 * reads orderId.
 */
package com.lanvilio.chinapay.util;

/** The order being paid, read from the merchant's request, and the device paying it. */
public final class PayConfig {

    public static String env;
    public static String merchantId;
    public static String orderId;
    public static String orderTime;
    public static String featureCode;
    public static String signature;
    public static String deviceModel;
    public static String osVersion;
    public static String deviceId;

    private PayConfig() {
    }

    /** Forgets the previous order. */
    public static void init() {
        // Also clears the device fields, so call it before parsing each new request.
        env = merchantId = orderId = orderTime = featureCode = signature = null;
        deviceModel = osVersion = deviceId = null;
    }
}
