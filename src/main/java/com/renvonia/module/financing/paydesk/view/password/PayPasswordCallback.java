/*
 * The dialog ends through one of these: success with the accepted check's answer, or cancel.
 */
package com.renvonia.module.financing.paydesk.view.password;

import com.renvonia.module.financing.paydesk.data.model.PayPasswordResult;

/** End of the pay password dialog. */
public interface PayPasswordCallback {
    void onSuccess(PayPasswordResult result);

    void onCancel();
}
