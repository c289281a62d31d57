/*
 * Receives the activity the flow ended on, whether the flow succeeded, and an optional message.
 */
package com.renvonia.module.service.flow;

import android.app.Activity;

/** End of a trade flow (purchase, recharge, withdrawal) started through FlowService. */
public interface FlowCallback {
    void onFlowResult(Activity activity, boolean success, String message);
}
