/*
 * Hands each download from the WebView to whatever app handles an ACTION_VIEW of its URL.
 */
package com.zennevo.appcontainer.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.zennevo.appkit.util.Logger;

/** A download link of a bridge page opens in the system's browser or downloader. */
public class LABridgeDownloadListener implements DownloadListener {

    /**
     * Used only for its context, to start the activity.
     */
    private final WebView mWebView;

    public LABridgeDownloadListener(WebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work even when the view's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWebView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("no app to download " + url);
        }
    }
}
