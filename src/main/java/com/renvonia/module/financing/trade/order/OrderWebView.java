/*
 * Wraps a single WebView that loads one page, lets the page send text to the app, and runs scripts
 * in that page. The constructor enables JavaScript and DOM storage, keeps link navigation inside
 * the same view, registers JsBridge under the name android, and starts loading the URL. Messages
 * from the page pass through a Handler before they reach the listener, and page-finished events go
 * straight to the listener. Because the listener is checked for null on each event, anything that
 * arrives before setListener is called is dropped.
 */
package com.renvonia.module.financing.trade.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syvilor.common.util.LogUtils;

/**
 * 加载页面并与 js 交互的 WebView 封装：使用方法
 * <p>
 * 1. 创建并加载页面
 * OrderWebView webView = new OrderWebView(context, url);
 * <p>
 * 2. 监听事件
 * webView.setListener(listener);
 * <p>
 * 3. 执行js
 * webView.runScript("xxxx");
 */
public class OrderWebView {

    private WebView browser;
    private Listener listener;

    /**
     * 创建一个webview，并加载url
     */
    @SuppressLint("SetJavaScriptEnabled")
    public OrderWebView(Context context, String url) {
        this.browser = new WebView(context);
        WebSettings settings = browser.getSettings();
        settings.setJavaScriptEnabled(true);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);

        // 监听当前页面
        browser.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps every navigation inside this same view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished2();
                }

                LogUtils.d("load page finish.");
            }
        });

        // 可以通过 JsBridge 接收 js 消息
        browser.addJavascriptInterface(new JsBridge(), "android");

        // 加载地址
        browser.loadUrl(url);
    }

    /**
     * Instance field initializers run before the constructor body, so this handler already exists
     * when the bridge is registered. It is bound to the looper of the thread that builds this
     * object, and listener.onMessage runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (listener != null) {
                listener.onMessage(((String) msg.obj));
            }
            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 桥接的js调用此方法，并发送消息
     *
     */
    public class JsBridge {
        @JavascriptInterface
        public void jsCallAndroid(String content) {
            // The message carries the page's text to the handler's thread, and the handler never
            // reads msg.what.
            Message msg = Message.obtain();
            msg.what = 291;
            msg.obj = content;
            handler.sendMessage(msg);
        }
    }

    /**
     * 执行js语句
     */
    public void runScript(String js) {
        // Prefixing the text with "javascript:" makes loadUrl run it in the current page.
        String url = "javascript:" + js;
        browser.loadUrl(url);
    }

    /**
     * 设置事件监听
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 事件通知
     */
    public interface Listener {
        void onPageFinished2();

        void onMessage(String message);
    }
}
