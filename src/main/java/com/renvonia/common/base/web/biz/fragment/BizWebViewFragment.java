/*
 * Builds its view in code: a full-size BizWebView and, optionally, a 3dp progress bar pinned to
 * the top. The arguments bundle controls its behaviour. newInstance puts only the URL in it, so
 * the other two keys keep their defaults unless a caller sets them. A WebViewClientListener may be
 * given before the view exists: it is stored, wired up in onCreateView, and wired again each time
 * the view is recreated. The owning activity calls goBack on back press, and the web view is
 * destroyed with the fragment's view.
 */
package com.renvonia.common.base.web.biz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.renvonia.common.base.web.widget.BizWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.syvilor.common.web.webcontainer.WebViewClientListener;

/**
 * Web page fragment: a BizWebView over the whole fragment. Arguments: "url", "showProgress"
 * (a bar while the page loads, default true), "transparent" (no page background).
 */
public class BizWebViewFragment extends Fragment {
    public static final String KEY_URL = "url";
    public static final String KEY_SHOW_PROGRESS = "showProgress";
    public static final String KEY_TRANSPARENT = "transparent";

    private BizWebView webView;
    private ProgressBar progressBar;
    private WebViewClientListener clientListener;

    public static BizWebViewFragment newInstance(String url) {
        BizWebViewFragment fragment = new BizWebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment made without arguments acts as if given an empty bundle: no URL, progress
        // shown, background kept.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new BizWebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the web view's own background is cleared, so whatever lies behind the fragment
        // shows through.
        if (args.getBoolean(KEY_TRANSPARENT, false)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (args.getBoolean(KEY_SHOW_PROGRESS, true)) {
            // The horizontal style gives a thin determinate bar; its height is 3dp in pixels, 9px
            // at density 3.0.
            progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * inflater.getContext().getResources().getDisplayMetrics().density));
            params.gravity = Gravity.TOP;
            root.addView(progressBar, params);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    progressBar.setProgress(progress);
                    // Hidden once progress reaches 100, and shown again when a new load reports
                    // less.
                    progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        // Applies a listener stored before the view existed, or applies it again after the view is
        // rebuilt.
        if (clientListener != null) {
            setWebViewClientListener(clientListener);
        }
        String url = args.getString(KEY_URL);
        // With no URL, the page stays blank until a caller loads one through getWebView.
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    /** The page's load events go to the listener (kept until the page view exists). */
    public void setWebViewClientListener(final WebViewClientListener listener) {
        clientListener = listener;
        // Before onCreateView the listener is only stored; onCreateView wires it later.
        if (webView == null) return;
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Whatever the listener does, false is returned, so the web view always goes on to
                // load the URL itself.
                listener.shouldOverrideUrlLoading(view, url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request,
                                            com.tencent.smtt.export.external.interfaces.WebResourceResponse response) {
                listener.onReceivedHttpError(view, request, response);
            }

            @Override
            public void onReceivedSslError(WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                           com.tencent.smtt.export.external.interfaces.SslError error) {
                // When the listener returns false, the SDK's default handling runs; when it
                // returns true, the listener has taken over the handler.
                if (!listener.onReceivedSslError(view, handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });
    }

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public BizWebView getWebView() {
        return webView;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean goBack() {
        // Returns false both when there is no view and when there is no history, so the caller's
        // own back handling runs.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the web view only while its view exists; results arriving after
        // onDestroyView are dropped.
        if (webView != null) {
            webView.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed and cleared before super, so later calls such as goBack see null instead
            // of a destroyed view; a rebuilt view gets a new instance.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
