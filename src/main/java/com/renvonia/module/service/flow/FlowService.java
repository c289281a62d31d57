/*
 * Contract for launching trade flows by action, product and amount, with the outcome reported
 * through FlowCallback.
 */
package com.renvonia.module.service.flow;

import android.app.Activity;

/**
 * Starts a trade flow of the app (action: purchase, recharge, withdraw, ...) for a product and
 * amount; the app registers its implementation.
 */
public interface FlowService {
    /**
     * The amount and the product's type and channel are passed as strings, like the other
     * arguments.
     */
    void startFlow(Activity activity, String action, String proCode, String proType, String proChannel,
                   String orderKey, String amount, FlowCallback callback);
}
