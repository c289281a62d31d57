/*
 * A single-method contract that TempDialogFragment meets through the dismiss method DialogFragment
 * already has.
 */
package com.renvonia.common.base.page;

/**
 * A page shown as a dialog: what a dialog button or a queued dialog gets to close it.
 */
public interface DialogPage {
    void dismiss();
}
