/*
 * Shows one help page in a WebView. The address comes either from the help_url extra or, when a
 * select_item index is given, from the item_url<index> entry of the help_list_info preferences.
 * Without a usable address the activity shows an error toast and closes; otherwise initViews hands
 * the address to DefaultWebViewClient along with the progress and error views.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.DefaultWebViewClient;

/**
 * 帮助详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpDetailActivity extends Activity {

	private ImageView toolbarLeftBt;
	private WebView webView;
	private DefaultWebViewClient webViewClient;
	private View progressBar;
	private View networkErrorLayout;
	private String url;
	private SharedPreferences prefs;
	private int selectItem;

	/**
	 * Must run only after url is set, because the address is passed into the web client when it is
	 * constructed.
	 */
	private void initViews() {
		toolbarLeftBt = (ImageView) findViewById(R.id.toolbar_left_bt);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = findViewById(R.id.progress_bar);
		networkErrorLayout = findViewById(R.id.network_error_layout);

		toolbarLeftBt.setOnClickListener(clickListener);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webViewClient = new DefaultWebViewClient(this, webView, url, progressBar, networkErrorLayout);
		webView.setWebViewClient(webViewClient);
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
		AppUtils.log("d", "HelpActivity->onCreate");
		AppUtils.setContentWithBackground(this, R.layout.my_webview, R.drawable.gray_bg);
		AppUtils.setupTitleBar(this, R.drawable.toolbar_back_bt_selector, R.string.title_help, -1);
		prefs = getSharedPreferences("help_list_info", MODE_PRIVATE);
		Intent intent = getIntent();
		// The extra defaults to -1 when missing, which selects the help_url path; for example
		// select_item 3 reads item_url3.
		selectItem = intent.getIntExtra("select_item", -1);
		if (selectItem < 0)
			url = intent.getStringExtra("help_url");
		else
			url = prefs.getString("item_url" + selectItem, "");
		// Covers both a missing extra and a missing preference entry; in either case the views are
		// never set up.
		if (!TextUtils.isEmpty(url)) {
			initViews();
		} else {
			AppUtils.showToast(this, 1, getString(R.string.msg_system_error));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "HelpActivity->onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page instead of stepping back through the WebView history, and the key
		// is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "HelpActivity->onResume");
	}
}
