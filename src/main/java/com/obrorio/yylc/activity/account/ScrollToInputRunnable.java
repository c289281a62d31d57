/*
 * Any which value other than 1 scrolls to inputViewTop, so 2, and also every other number, scrolls
 * to the password field.
 */
package com.obrorio.yylc.activity.account;

/** Scrolls WithdrawRemainAmountActivity to the amount field (1) or the password field (2). */
public class ScrollToInputRunnable implements Runnable {
    private final WithdrawRemainAmountActivity activity;
    private final int which;

    public ScrollToInputRunnable(WithdrawRemainAmountActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, which == 1 ? activity.amountViewTop : activity.inputViewTop);
    }
}
