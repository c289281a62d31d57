/*
 * One callback per click; the implementer tells views apart by the View it receives.
 */
package com.obrorio.yylc.activity.presenter;

import android.view.View;

/** Told of a click on a view of the cash-desk part that CashierHelper manages. */
public interface ViewClickListener {
    void onViewClick(View v);
}
