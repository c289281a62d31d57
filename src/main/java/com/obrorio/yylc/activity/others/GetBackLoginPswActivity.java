/*
 * Shows a WebView for recovering the login password. onCreate registers a broadcast receiver for a
 * result action and a WebView refresh action, and starts a background RESET_TOKEN request whose
 * result goes to ResetTokenCallback. It then configures the WebView with JavaScript and DOM
 * storage, turns off saving of passwords and form data, and installs DefaultWebViewClient and
 * WebChromeHandler. The receiver is unregistered in onDestroy to pair with its registration.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.DefaultWebViewClient;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.WebChromeHandler;

import java.util.ArrayList;

/**
 * 找回登录密码页
 *
 */
@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class GetBackLoginPswActivity extends Activity {
	// The same instance must be passed to registerReceiver and unregisterReceiver, so it is held
	// in a field for the activity's lifetime.
	private BroadcastReceiver resultReceiver = new ResultReceiver(this);
	ResultHandler resultHandler = new ResultHandler(this);
	private DefaultWebViewClient webViewClient;
	private WebChromeHandler chromeClient;
	private ImageView backButton;
	WebView webView;
	View progressBar;
	View networkErrorView;
	// Passed to DefaultWebViewClient when initWebView runs; a value assigned to this field later
	// does not change what that client received.
	String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "GetBackLoginPswActivity->onCreate");
		AppUtils.initLayout(this, R.layout.my_webview);
		AppUtils.initToolbar(this, R.drawable.toolbar_back_bt_selector,
				R.string.title_get_back_login_psw, -1);
		IntentFilter filter = new IntentFilter();
		// One receiver handles both the password-result and WebView-refresh actions.
		filter.addAction("com.obrorio.yylc.getbackpsw.result");
		filter.addAction("com.obrorio.yylc.wv.refresh");
		registerReceiver(resultReceiver, filter);
		// The token request runs on its own thread while initWebView continues on the UI thread.
		loadResetToken();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "GetBackLoginPswActivity->onDestroy");
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(resultReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "GetBackLoginPswActivity->onResume");
	}

	// 请求找回密码所需的令牌
	final void loadResetToken() {
		ResetTokenCallback callback = new ResetTokenCallback(GetBackLoginPswActivity.this);
		// The request carries only the app token under the key "token".
		ArrayList keyArr = new ArrayList();
		ArrayList valArr = new ArrayList();
		keyArr.add("token");
		valArr.add(AppUtils.getToken(this));
		new Thread(new NetworkTask(this, callback, keyArr, valArr,
				NetworkTask.RESET_TOKEN)).start();
	}

	final void handleClick(View v) {
		// Only the toolbar back button is handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.toolbar_left_bt:// 返回按钮
			finish();
			break;
		default:
			break;
		}
	}

	private void initWebView() {
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = findViewById(R.id.progress_bar);
		networkErrorView = findViewById(R.id.network_error_layout);
		// The back icon is set again here, on the same view that initToolbar received.
		backButton.setImageResource(R.drawable.toolbar_back_bt_selector);
		backButton.setOnClickListener(clickListener);
		// 得到当前视图设置
		WebSettings webSettings = webView.getSettings();
		// 设置是否支持使用document.store
		webSettings.setDomStorageEnabled(true);
		// 设置是否支持Java脚本（默认不支持）
		webSettings.setJavaScriptEnabled(true);
		// 设置是否保存密码
		webSettings.setSavePassword(false);
		// 设置不保存表单数据
		webSettings.setSaveFormData(false);
		// 请求焦点
		webView.requestFocusFromTouch();
		// 支持通过JS打开新窗口的脚本
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// url is still null at this point unless it was assigned earlier.
		webViewClient = new DefaultWebViewClient(this, webView, url, progressBar,
				networkErrorView);
		webView.setWebViewClient(webViewClient);
		// 加入chromeClient
		chromeClient = new WebChromeHandler();
		webView.setWebChromeClient(chromeClient);
	}

	private ActionListener clickListener = new GetBackClickListener(this);

}
