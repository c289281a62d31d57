/*
 * Adapter with empty defaults for page-loading events of a container's com.tencent.smtt web view;
 * subclasses override only the events they need. The boolean callbacks return false by default,
 * meaning "not handled here". The link callback returns nothing, so a listener can observe a link
 * but cannot stop it from loading.
 */
package com.syvilor.common.web.webcontainer;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/** Told of a container's page loading: start, finish, errors, links; override what you need. */
public abstract class WebViewClientListener {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** @return true when handled here */
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        return false;
    }

    /** @return true when handled here */
    public boolean onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        return false;
    }

    /** A link the page is about to load. */
    public void shouldOverrideUrlLoading(WebView view, String url) {
    }

    /** @return true when handled here (the handler was told to proceed or cancel) */
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // By default the SSL handler is left untouched here.
        return false;
    }
}
