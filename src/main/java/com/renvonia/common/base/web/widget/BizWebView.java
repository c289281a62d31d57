/*
 * Decides every link a page follows before the web view loads it, giving Router and the action
 * bridge the first say. Each instance builds its own WebViewDispatcher at construction from the
 * registered actions. A client set by the host becomes a delegate: it still gets the page events
 * and any link not claimed here. The host forwards activity results through dispatchActivityResult
 * and calls destroy to release the dispatcher.
 */
package com.renvonia.common.base.web.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;

import com.renvonia.common.router.Router;
import com.syvilor.common.web.dispatch.b.ResultParser;
import com.syvilor.common.web.dispatch.bean.ActionDef;
import com.syvilor.common.web.dispatch.bean.ActionRequest;
import com.syvilor.common.web.dispatch.d.a.WebViewDispatcher;
import com.syvilor.common.web.dispatch.e.WebUtils;
import com.syvilor.common.web.webcontainer.WebContainer;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules' web view. A page link that is a router URL opens its route; another yylc:// link
 * (yylc://module/name/callback?{json}) is an action for the dispatch bridge, whose answer comes back
 * as a call of the page's callback (the action's alias when the page names none); other links load
 * in place.
 */
public class BizWebView extends WebView implements WebContainer {
    public static final String ACTION_SCHEME = "yylc://";
    /**
     * Shared by all instances and only touched under the class lock.
     */
    private static final List<ActionDef> ACTIONS = new ArrayList<>();

    private WebViewDispatcher dispatcher;
    /**
     * Null until the host calls setWebViewClient; while null, links not claimed here just load.
     */
    private WebViewClient clientDelegate;

    /** Makes a web action (module/name and its handler) known to every BizWebView made after. */
    public static synchronized void registerAction(ActionDef def) {
        ACTIONS.add(def);
    }

    public BizWebView(Context context) {
        super(context);
        init();
    }

    public BizWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        synchronized (BizWebView.class) {
            // A copy taken under the same lock, so each view keeps the action set it was built
            // with.
            dispatcher = new WebViewDispatcher(this, new ResultParser(), new ArrayList<>(ACTIONS));
        }
        // super is called because this class's own setWebViewClient only stores a delegate and
        // would leave the routing client uninstalled.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handleUrl(url)) {
                    return true;
                }
                // Without a delegate this returns false and the view loads the link itself.
                return clientDelegate != null && clientDelegate.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (clientDelegate != null) clientDelegate.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (clientDelegate != null) clientDelegate.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (clientDelegate != null) clientDelegate.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request,
                                            com.tencent.smtt.export.external.interfaces.WebResourceResponse response) {
                if (clientDelegate != null) clientDelegate.onReceivedHttpError(view, request, response);
            }

            @Override
            public void onReceivedSslError(WebView view, com.tencent.smtt.export.external.interfaces.SslErrorHandler handler,
                                           com.tencent.smtt.export.external.interfaces.SslError error) {
                // Without a delegate the base client's default handling of the certificate error
                // applies.
                if (clientDelegate != null) clientDelegate.onReceivedSslError(view, handler, error);
                else super.onReceivedSslError(view, handler, error);
            }
        });
    }

    /** Router URLs and bridge actions; false for a link to load. */
    public boolean handleUrl(String url) {
        if (url == null) return false;
        if (Router.execute(getContext(), url)) {
            return true;
        }
        if (url.startsWith(ACTION_SCHEME)) {
            // the page's link comes percent-encoded; one naming no action is refused
            String action = Uri.decode(url);
            ActionRequest request = WebUtils.parseUrl(action, ACTION_SCHEME);
            String[] path = action.substring(ACTION_SCHEME.length()).split("\\?")[0].split("/");
            if (request != null) {
                dispatcher.dispatch(request, path.length > 2 ? path[2] : null);
            }
            return true;
        }
        return false;
    }

    /** The page's own client still gets the page events; links are the bridge's first. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.clientDelegate = client;
    }

    /** Loads a page of an unpacked local web folder, with an optional query. */
    public void loadLocalPage(String dir, String page, String query) {
        String url = "file://" + dir + "/" + page;
        loadUrl(query == null || query.isEmpty() ? url : url + "?" + query);
    }

    /** Hands a page result to the action that opened it. */
    public boolean dispatchActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The host activity forwards its onActivityResult here; the dispatcher's boolean is
        // returned unchanged.
        return dispatcher.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Activity is itself a ContextWrapper, so each wrapper is tested before unwrapping; an
        // application context or a non-wrapper context ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void destroy() {
        dispatcher.release();
        super.destroy();
    }
}
