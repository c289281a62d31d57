/*
 * Drives a WebView page load with a loading view, an error view and a 15-second timeout, and
 * passes results of in-page registration, password reset, bank-card validation and fund trades to
 * the app as broadcasts limited to its own package. The constructor loads the start URL and
 * installs a JavaScript bridge named demo. Page callbacks then switch the two views, arm or cancel
 * a TimeCount, and on certain URLs call back into the bridge to pull page HTML or form values.
 * Bridge methods store what the page hands them in fields such as tradePsw, and later broadcasts
 * read those fields. Clicking the error view retries the last URL or asks the host to refresh.
 */
package com.obrorio.yylc.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("HandlerLeak")
public class DefaultWebViewClient extends WebViewClient implements View.OnClickListener {

	public static int STATE_IDLE = 0;
	public static int STATE_LOADING = 1;
	public static int STATE_DONE = 2;
	public static int STATE_ERROR = 3;
	public static int STATE_TIMEOUT = 4;
	public static int STATE_CANCELLED = 5;

	WebView webView;
	private String currentUrl;
	View loadingView;
	View errorView;
    Activity activity;
    private String refreshAction = "com.obrorio.yylc.wv.refresh";
    private String finishAction = "com.obrorio.yylc.wv.finish";
    String registerAction = "com.obrorio.yylc.register.result";
    String validateAction = "com.obrorio.yylc.validate.result";
    String getBackPswAction = "com.obrorio.yylc.getbackpsw.result";
    String fundAction = "com.obrorio.yylc.fund.result";
	String bankValidateSource;
    String getBackPswSource;
    String registerResult;
    String fundResultSource;
    String tradePsw;
    String loginPsw;
    /**
     * Cleared when a page starts or an in-site link is followed, and set in onPageFinished.
     * TimeCount reads it when the timeout ends to decide whether the load stalled.
     */
    boolean pageFinished;
    /**
     * Static, so every instance reads and writes the same flag. Each constructor resets it to
     * false.
     */
    public static boolean loadError;
    private TimeCount timeCount;
	/**
	 * Timeout in milliseconds for one load. The 3000 ms tick interval passed with it has no effect
	 * because onTick is empty.
	 */
	private long timeoutMillis = 15000;
	private String[] urls = {"http://www.app.example/web/about.html",
			"http://www.app.example/web/agree.html",
			"http://www.app.example/web/help.html",
			"http://www.app.example/front/messageCenter.htm?userId=",
			"http://www.app.example/front/fundDetail.htm?code=",
			"http://www.app.example/front/pointList.htm?userId="};

	/**
	 * errorView must be non-null because a click listener is set on it at once. The two evlavo
	 * pages are not loaded here; they are only remembered as currentUrl, so a later retry
	 * broadcasts a refresh instead of loading them.
	 */
	public DefaultWebViewClient(Activity activity, WebView webView, String url, View loadView, View errorView) {
		super();
		AppUtils.log("d", "DefaultWebViewClient->DefaultWebViewClient,withURL");
		this.webView = webView;
		this.loadingView = loadView;
		currentUrl = url;
		this.errorView = errorView;
        this.activity = activity;
		loadError = false;
		this.errorView.setOnClickListener(this);
        if (url != null && !url.contains("evlavo_psw.htm") && !url.contains("evlavo_register.html")) {
            this.webView.loadUrl(url);
        }
		injectJsInterface();
	}

    private void injectJsInterface() {
        // Pages reach these methods as window.demo.<name>. Values passed in stay in the outer
        // fields, so later callbacks and broadcasts can reuse them.
        webView.addJavascriptInterface(new Object () {

            //获取密码重置的结果
            @JavascriptInterface
            public void showGetBackPswSource(String source) {
                getBackPswSource = source;
                Intent intent = new Intent();
                intent.putExtra("get_back_psw_result", getBackPswSource);
                intent.setAction(getBackPswAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            //获取银行卡验证的结果
            @JavascriptInterface
            public void showBankValidateSource(String source) {
                bankValidateSource = source;
                Intent intent = new Intent();
                intent.putExtra("validate_result", bankValidateSource);
                intent.setAction(validateAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            //获取基金交易的结果
            @JavascriptInterface
            public void showFundResultSource(String source) {
                fundResultSource = source;
                Intent intent = new Intent();
                intent.putExtra("fund_result", fundResultSource);
                // Carries whatever trade password an earlier getTradePsw, TradePostMethod or
                // RegisterPostMethod call stored. It is null if none has run yet.
                intent.putExtra("trade_psw", tradePsw);
                intent.setAction(fundAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            //获取注册的结果
            @JavascriptInterface
            public void showRegisterSource(String source) {
                registerResult = source;
                Intent intent = new Intent();
                intent.putExtra("register_login_pw", loginPsw);
                intent.putExtra("register_trade_pw", tradePsw);
                intent.putExtra("register_result", registerResult);
                intent.setAction(registerAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            //记住页面中的交易密码
            @JavascriptInterface
            public void getTradePsw(String tradePw) {
                // Only stores the value. onPageFinished for pwdset.htm and the show*Source methods
                // send it on later.
                tradePsw = tradePw;
            }

            //基金交易时将交易密码广播出去
            @JavascriptInterface
            public void TradePostMethod(String tradePw) {
                tradePsw = tradePw;
                Intent intent = new Intent();
                intent.putExtra("trade_psw", tradePsw);
                intent.setAction(fundAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            //注册时将交易密码广播出去
            @JavascriptInterface
            public void RegisterPostMethod(String tradePw) {
                tradePsw = tradePw;
                Intent intent = new Intent();
                intent.putExtra("trade_psw", tradePsw);
                intent.setAction(registerAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

        }, "demo");
    }

	
	@Override
	public void onClick(View v) {
		AppUtils.log("d", "DefaultWebViewClient->onClick,url=" + currentUrl);
		// Retry path: the shared error flag is reset before the views are switched back to
		// loading.
		loadError = false;
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		if (currentUrl != null) {
            // For the two evlavo pages the receiver of refreshAction must do the reload. Any other
            // URL is reloaded here, and the timer is started again so a second stall shows the
            // error view.
            if (currentUrl.contains("evlavo_psw.htm") || currentUrl.contains("evlavo_register.html")) {
                Intent intent = new Intent();
                intent.setAction(refreshAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            } else {
                webView.loadUrl(currentUrl);
                if (timeCount == null) {
                    timeCount = new TimeCount(timeoutMillis, 3000);
                    timeCount.start();
                } else {
                    timeCount.start();
                }
            }
		} else {
                // With no URL known there is nothing to reload, so the host is asked to refresh.
                Intent intent = new Intent();
                intent.setAction(refreshAction);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
        }
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AppUtils.log("d", "DefaultWebViewClient->onPageFinished,url:" + url);
        // On the two evlavo pages the loading view stays visible after the load.
        if (!url.contains("evlavo_psw.htm") && !url.contains("evlavo_register.html")) {
            loadingView.setVisibility(View.GONE);
        }

        // Reaching pwdset.htm hides the WebView and sends the URL plus the stored trade password
        // on the register action, leaving the host to continue registration.
        if (url.contains("pwdset.htm")) {
            webView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.putExtra("register_url", url);
            intent.putExtra("trade_psw", tradePsw);
            intent.setAction(registerAction);
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }

        if (url.contains("bankaccverfysubmit.htm")) {
            // A javascript: URL runs in the loaded page and hands its whole HTML to the bridge,
            // which broadcasts it on validateAction.
            String js = "javascript:window.demo.showBankValidateSource(document.documentElement.innerHTML)";
            view.loadUrl(js);
            loadingView.setVisibility(View.VISIBLE);
        }

        if (url.contains("loginpwdreset.htm")) {
            String js = "javascript:window.demo.showGetBackPswSource(document.documentElement.innerHTML)";
            view.loadUrl(js);
            loadingView.setVisibility(View.VISIBLE);
        }

		// Runs for every finished URL, including the special ones above, so finishAction is always
		// sent and the timeout is disarmed.
		if (timeCount != null)
			timeCount.cancel();
		pageFinished = true;
        Intent intent = new Intent();
        intent.setAction(finishAction);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		AppUtils.log("d", "DefaultWebViewClient->onPageStarted,url:" + url);
		pageFinished = false;
        if (!url.contains("evlavo_psw.htm") && !url.contains("evlavo_register.html")) {
            loadingView.setVisibility(View.VISIBLE);
        }
		currentUrl = url;
		if (timeCount != null)
			timeCount.cancel();
		// Each start replaces the timer, so the 15 s count runs from the latest navigation.
		// Example: a load starts at 0 s and redirects at 10 s, so the timeout now ends at 25 s.
		timeCount = new TimeCount(timeoutMillis, 3000);
		timeCount.start();

        if (url.contains("pwdset.htm")) {
            // Reads the reTradePwd field into tradePsw through the bridge, then stops this
            // navigation. In that case the superclass callback is skipped.
            view.loadUrl("javascript:window.demo.getTradePsw(document.getElementById('reTradePwd').value)");
            view.stopLoading();
        } else {
            super.onPageStarted(view, url, favicon);
        }

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		AppUtils.log("d", "DefaultWebViewClient->onReceivedError");
		// TimeCount also checks this flag, so an error keeps the error view shown when the timer
		// expires.
		loadError = true;
		if (timeCount != null)
			timeCount.cancel();
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every certificate error is refused and that load is aborted.
		handler.cancel();
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.log("d", "DefaultWebViewClient->shouldOverrideUrlLoading,url:" + url);
        // Only the page's own site gets the bridge; a link to another site opens in the browser.
        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
            AppUtils.openUrl(activity, url);
            return true;
        }
        // Same-host links load in this WebView, and returning true stops the default handling.
        // Example: if view.getUrl() is null, String.valueOf gives "null", its host is null, and
        // any link with a host opens externally.
        pageFinished = false;
        view.loadUrl(url);
        return true;
    }

	/**
	 * Reads the outer instance's views and flags when it expires. It is created on the thread
	 * running onPageStarted or onClick.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			AppUtils.log("d", "DefaultWebViewClient->onFinish,error=" + loadError + ",is_finish=" + pageFinished);
			// Example: if the page is still loading at 15 s, pageFinished is false, so loading
			// stops and the error view replaces the loading view. After a finished load with no
			// error nothing changes.
			if (loadError || !pageFinished) {
				webView.stopLoading();
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				AppUtils.log("e", "DefaultWebViewClient->Connect Time out!");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

}
