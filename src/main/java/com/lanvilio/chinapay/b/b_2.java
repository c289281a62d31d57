/*
 * Records the package name that the payment screens later use to find the result screen and their
 * resources.
 */
package com.lanvilio.chinapay.b;

import com.lanvilio.chinapay.util.PayUtils;

/** The payment library's entry for the merchant app (obfuscated name b): a(pkg) sets its package. */
public final class b_2 {

    private b_2() {
    }

    public static void a(String packageName) {
        PayUtils.setPackageName(packageName);
    }
}
