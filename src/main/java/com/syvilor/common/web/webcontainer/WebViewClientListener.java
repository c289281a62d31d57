package com.syvilor.common.web.webcontainer;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/** Told when a container's page starts and finishes loading; override what you need. */
public abstract class WebViewClientListener {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
