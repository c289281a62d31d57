/*
 * Routes a WebView's page events to its BaseWebViewActivity. URL decisions go to
 * shouldOverrideUrl, and the loading layer is shown when a page starts and hidden when it finishes
 * or fails.
 */
package com.obrorio.yylc.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands a web screen's page events to its hooks and shows the loading layer while a page loads.
 */
class PageClient extends WebViewClient {
    private final BaseWebViewActivity activity;

    PageClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The activity's answer is returned as is: true keeps the WebView from loading the URL
        // itself.
        return activity.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.showLoading(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The layer is hidden first, then the error details go unchanged to the activity's own
        // hook.
        activity.showLoading(View.GONE);
        activity.onReceivedError(view, errorCode, description, failingUrl);
    }
}
