/*
 * Hides a web screen's load-failed page and reloads the WebView's current page; PageClient's
 * onPageStarted then shows the loading layer.
 */
package com.obrorio.yylc.base;

import android.view.View;

/**
 * A click on a web screen's load-failed page loads it again.
 */
class ReloadClickListener implements View.OnClickListener {
    private final BaseWebViewActivity activity;

    ReloadClickListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showReload(false, null);
        activity.webView.reload();
    }
}
