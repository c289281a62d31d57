/*
 * Opens the address from the url extra in a WebView with JavaScript and DOM storage on, password
 * and form saving off, and scripts allowed to open windows. DefaultWebViewClient handles page
 * loading with the progress and error views, and WebChromeHandler handles window-level events. The
 * toolbar back arrow closes the activity.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.DefaultWebViewClient;
import com.obrorio.yylc.utility.WebChromeHandler;

/**
 * 首页推送
 */
@SuppressLint("SetJavaScriptEnabled")
public class HomePushActivity extends Activity {

	private ImageView toolbarLeftBt;
	private WebView webView;
	private DefaultWebViewClient webViewClient;
	private WebChromeHandler chromeClient;
	private View networkErrorLayout;
	private View progressBar;
	/**
	 * Set from the intent in onCreate before initViews, which passes it to the web client.
	 */
	private String url = null;

	private void initViews() {
		toolbarLeftBt = (ImageView) findViewById(R.id.toolbar_left_bt);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = findViewById(R.id.progress_bar);
		networkErrorLayout = findViewById(R.id.network_error_layout);

		toolbarLeftBt.setImageResource(R.drawable.toolbar_back_bt_selector);
		toolbarLeftBt.setOnClickListener(clickListener);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.requestFocusFromTouch();
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// The web client receives the address, the WebView and both status views at construction,
		// so url must be set before this line runs.
		webViewClient = new DefaultWebViewClient(this, webView, url, progressBar, networkErrorLayout);
		webView.setWebViewClient(webViewClient);

		chromeClient = new WebChromeHandler();
		webView.setWebChromeClient(chromeClient);
	}

	private ActionListener clickListener = new ActionListener() {

		@Override
		public void onAction(View view) {
			handleClick(view);
		}
	};

	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "HomePushActivity->onCreate");
		AppUtils.setContent(this, R.layout.my_webview);
		AppUtils.setupTitleBar(this, R.drawable.toolbar_back_bt_selector, R.string.title_home_activity, -1);

		// Read before initViews because the web client receives the address when it is
		// constructed.
		url = getIntent().getStringExtra("url");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "HomePushActivity->onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "HomePushActivity->onResume");
	}
}
