/*
 * Builds a WebView screen. onCreate checks the extras, sets up the view with JavaScript and a
 * PageClient, titles it from the title extra and then loads the start page through a chain of
 * overridable hooks. The close button and Back both first step back through the page's own history
 * and only then fall to onBackPressedAction, which finishes. By default the url extra is loaded,
 * no link is taken over, and a load error shows the reload page.
 */
package com.obrorio.yylc.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;

/**
 * A screen showing a web page under the title bar. Started with the extras "url" and "title" it
 * loads that page; subclasses load their own (often a POST) and may take over links, errors,
 * the close button and Back. The hooks answer under each name the screens use.
 */
public class BaseWebViewActivity extends BaseActivity {
    protected WebView webView;
    /** The same WebView as {@link #webView}. */
    protected WebView contentWebView;
    /** The same extras as extraParams. */
    protected ExtraParamsInfo paramsInfo = new ExtraParamsInfo();
    protected boolean rightButtonHidden = true;

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Android requires the new-task flag when an activity is started from a non-activity
        // context, such as the application.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base may already have finished the screen; in that case no view is built.
        if (isFinishing()) {
            return;
        }
        // Rejected extras are passed to AccountSecurity, and the screen is left without content.
        if (!onPrepare(getIntent().getExtras())) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
        setContentLayout(R.layout.core_web);
        webView = (WebView) findViewById(R.id.core_web_view);
        contentWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient(this));
        setTitleText(extraParams.getParam("title"));
        setRightButtonVisibility(View.GONE);
        // The close button goes through onCloseClicked, which by default acts like Back.
        setLeftClickListener(new CloseClickListener(this));
        initCustomViews();
        // Called last, so the client and the custom views are in place for the first load.
        loadStartPage();
    }

    @Override
    protected boolean parseExtraParams() {
        boolean found = super.parseExtraParams();
        // Keeps paramsInfo pointing at the same parsed extras as extraParams.
        paramsInfo = extraParams;
        return found;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressedAction();
        }
    }

    // ---- hooks ----

    /** Checks the extras; false closes the screen. */
    protected boolean onPrepare(Bundle extras) {
        return parseArgs(extras);
    }

    protected boolean parseArgs(Bundle extras) {
        return true;
    }

    protected void initCustomViews() {
    }

    protected void loadStartPage() {
        loadPage(webView);
    }

    protected void loadPage(WebView view) {
        loadPostPage(view);
    }

    /** Loads the "url" extra. */
    protected void loadPostPage(WebView view) {
        String url = extraParams.getParam("url");
        // An empty or missing url loads nothing, which leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            view.loadUrl(url);
        }
    }

    /** true when the screen handled the link itself. */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // The default chain shouldOverrideUrl, interceptUrl, handleUrlLoading answers false unless
        // a subclass overrides one of these names.
        return interceptUrl(view, url);
    }

    protected boolean interceptUrl(WebView view, String url) {
        return handleUrlLoading(view, url);
    }

    protected boolean handleUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onPageLoadError(view, errorCode, description, failingUrl);
    }

    /** Shows the load-failed page; a click on it loads the page again. */
    protected void onPageLoadError(WebView view, int errorCode, String description, String failingUrl) {
        showReload(true, new ReloadClickListener(this));
    }

    /** The title bar's left button. */
    protected void onCloseClicked() {
        onBackPressed();
    }

    /** Back when the page has no history of its own. */
    protected void onBackPressedAction() {
        finish();
    }
}
