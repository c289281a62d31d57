/*
 * Contract for fetching the depository notice and recording whether it has been shown.
 */
package com.renvonia.module.mine.depository;

import android.app.Activity;

/** The depository (custodian account) notice shown once per visit of the home screen. */
public interface DepositoryService {

    void requestDialogInfo(Activity activity, DialogCallback callback);

    /**
     * true makes later requests answer null, and false allows the notice again.
     */
    void setDialogShown(boolean shown);

    interface DialogCallback {
        /** data null: nothing to show */
        void onResult(DepositoryDialogInfo data);
    }
}
