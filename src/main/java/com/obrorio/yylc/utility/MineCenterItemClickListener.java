/*
 * Forwards a row click to the MineCenterCommonView's itemClickListener, read at click time so a
 * listener set later is still used; with none set the click is ignored.
 */
package com.obrorio.yylc.utility;

import android.view.View;

/** Passes a click on a MineCenterCommonView row to the listener its screen set. */
class MineCenterItemClickListener implements View.OnClickListener {
    private final MineCenterCommonView view;

    MineCenterItemClickListener(MineCenterCommonView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.itemClickListener != null) {
            view.itemClickListener.onClick(v);
        }
    }
}
