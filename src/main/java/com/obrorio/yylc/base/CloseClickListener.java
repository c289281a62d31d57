/*
 * Forwards a click on a web screen's left button to onCloseClicked, which subclasses may override.
 */
package com.obrorio.yylc.base;

import android.view.View;

/**
 * A web screen's close (left) button.
 */
class CloseClickListener implements View.OnClickListener {
    private final BaseWebViewActivity activity;

    CloseClickListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCloseClicked();
    }
}
