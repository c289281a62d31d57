/*
 * Two no-argument callbacks, one for each direction of the keyboard's slide.
 */
package com.renvonia.common.base.view.keyboard;

/**
 * Told when the numeric keyboard slides in or out.
 */
public interface OnKeyboardStateListener {
    void onKeyboardShow();

    void onKeyboardHide();
}
