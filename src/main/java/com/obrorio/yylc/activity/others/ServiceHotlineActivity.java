/*
 * Customer-service screen that handles a call button, four rows opening fixed help pages, a row
 * opening HelpActivity, and three rows that copy text to the clipboard. All of these views share
 * one HotlineClickListener, and onViewClick picks the action by view id. onCreate obtains the
 * clipboard before initViews binds the views and fills hotlineText with the account from
 * ConfigManager.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

public class ServiceHotlineActivity extends BaseActivity {
	private Button callButton;
	private View feeHelpView, withdrawHelpView, accountHelpView, securityHelpView, moreHelpView, copyBrandView, copyWechatView, copyPhoneView;
	/**
	 * This is the android.text clipboard API, used through setText; it is obtained in onCreate
	 * before any row can be tapped.
	 */
	private ClipboardManager clipboard;
	private TextView hotlineText;
	private ClickListener clickListener = new HotlineClickListener(this);

	/**
	 * The new Intent is used only by the "more" row; the other rows go through BuyNavigator or the
	 * clipboard.
	 */
	public void onViewClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.btn_hotline_call) {
			// 拨打客服
			BuyNavigator.callPhone(this, AppUtils.formatPhone(ConfigManager.getInstance().getServicePhone()));
		} else if (id == R.id.pv_hotline_fee) {
			BuyNavigator.openUrl(this, "http://app.finhelp.example/help_19.html");
		} else if (id == R.id.pv_hotline_withdraw) {
			BuyNavigator.openUrl(this, "http://app.finhelp.example/help_17.html");
		} else if (id == R.id.pv_hotline_account) {
			BuyNavigator.openUrl(this, "http://app.finhelp.example/help_21.html");
		} else if (id == R.id.pv_hotline_security) {
			BuyNavigator.openUrl(this, "http://app.finhelp.example/help_15.html");
		} else if (id == R.id.pv_hotline_more) {
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
		} else if (id == R.id.pv_hotline_brand) {
			// The brand row and the pv_hotline_wechat2 row copy the same fixed text.
			clipboard.setText("示例金融");
			AppUtils.showToast(this, 2, "已复制到剪贴板");
		} else if (id == R.id.pv_hotline_wechat) {
			// Copies what hotlineText currently shows, trimmed, which initViews set from
			// ConfigManager.getWechatAccount.
			clipboard.setText(hotlineText.getText().toString().trim());
			AppUtils.showToast(this, 2, "已复制到剪贴板");
		} else if (id == R.id.pv_hotline_wechat2) {
			clipboard.setText("示例金融");
			AppUtils.showToast(this, 2, "已复制到剪贴板");
		}
	}

	/**
	 * Fills the title and back text, wires the same listener to every clickable view, and shows
	 * the configured account in hotlineText.
	 */
	private void initViews() {
		setTitleText(getResources().getString(R.string.hotline_tittle));
		setBackText("返回");
		callButton = (Button) findViewById(R.id.btn_hotline_call);
		feeHelpView = findViewById(R.id.pv_hotline_fee);
		withdrawHelpView = findViewById(R.id.pv_hotline_withdraw);
		accountHelpView = findViewById(R.id.pv_hotline_account);
		securityHelpView = findViewById(R.id.pv_hotline_security);
		moreHelpView = findViewById(R.id.pv_hotline_more);
		hotlineText = (TextView) findViewById(R.id.tv_hotline_text);
		copyBrandView = findViewById(R.id.pv_hotline_brand);
		copyWechatView = findViewById(R.id.pv_hotline_wechat);
		copyPhoneView = findViewById(R.id.pv_hotline_wechat2);

		callButton.setOnClickListener(clickListener);
		feeHelpView.setOnClickListener(clickListener);
		withdrawHelpView.setOnClickListener(clickListener);
		accountHelpView.setOnClickListener(clickListener);
		securityHelpView.setOnClickListener(clickListener);
		moreHelpView.setOnClickListener(clickListener);
		copyBrandView.setOnClickListener(clickListener);
		copyWechatView.setOnClickListener(clickListener);
		copyPhoneView.setOnClickListener(clickListener);
		hotlineText.setText(ConfigManager.getInstance().getWechatAccount());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "HelpActivity->onCreate");
		setContentLayout(R.layout.service_hotline);
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "ServieHotlineActivity->onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key to the base class unchanged.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "ServieHotlineActivity->onResume");
	}
}
