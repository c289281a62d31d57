/*
 * Decides which URLs stay in the bridge web view and keeps the activity's loading indicators in
 * step with page loads. http, https and file URLs load in place. Any other scheme, such as tel: or
 * mailto:, goes to the system as an ACTION_VIEW intent, and the web view's own load is cancelled.
 * Page start shows the progress bar; finish and errors stop the pull-to-refresh spinner. Finish
 * hides the bar, while an error hides the activity's loading view.
 */
package com.zennevo.appcontainer.business;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennevo.appkit.util.Logger;

/** Keeps web and file pages in the bridge view, hands other schemes to the system. */
public class LABridgeWebViewClient extends WebViewClient {

    private final LABridgeActivity mActivity;

    public LABridgeWebViewClient(LABridgeActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.error("no app for " + url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mActivity.getProgressBar() != null) {
            mActivity.getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mActivity.getRefreshLayout() != null) {
            // Ends a pull-to-refresh once the reloaded page has finished.
            mActivity.getRefreshLayout().setRefreshing(false);
        }
        if (mActivity.getProgressBar() != null) {
            mActivity.getProgressBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.error("page error " + errorCode + " " + description + " " + failingUrl);
        mActivity.hideLoading();
        if (mActivity.getRefreshLayout() != null) {
            mActivity.getRefreshLayout().setRefreshing(false);
        }
    }
}
