/*
 * Implemented by callers of ConfirmDialog.show and showConfirm.
 */
package com.zennevo.appkit.dialog;

/** Answer of a {@link ConfirmDialog}: which button closed it and the dialog's button text. */
public interface DialogCallback {
    void onFinish(boolean isConfirm, String text);
}
