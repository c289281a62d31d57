/*
 * A smaller new height is taken as the keyboard opening. Mode 0 means no input has been touched
 * yet, so nothing scrolls, and growing sizes are ignored.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.view.IMEResizeRelativeLayout;

/** The keyboard opened (the layout shrank): the input last touched is scrolled into view. */
public class WithdrawResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
    private final WithdrawRemainAmountActivity activity;

    public WithdrawResizeListener(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h < oldh && activity.mode != 0) {
            activity.scrollToInput(activity.mode);
        }
    }
}
