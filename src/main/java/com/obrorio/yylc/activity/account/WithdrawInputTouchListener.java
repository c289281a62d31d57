/*
 * Stores the touched input in activity.mode, so WithdrawResizeListener can scroll back to it when
 * the keyboard shrinks the layout.
 */
package com.obrorio.yylc.activity.account;

import android.view.MotionEvent;
import android.view.View;

/** A touch on one of the withdraw inputs remembers which, and scrolls it above the keyboard. */
public class WithdrawInputTouchListener implements View.OnTouchListener {
    private final WithdrawRemainAmountActivity activity;
    private final int which;

    public WithdrawInputTouchListener(WithdrawRemainAmountActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so it runs once per tap and not on every move of the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.mode = which;
            activity.scrollToInput(which);
        }
        // Returns false, so the field still receives and handles the touch as usual.
        return false;
    }
}
