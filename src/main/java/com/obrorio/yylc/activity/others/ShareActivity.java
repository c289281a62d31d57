/*
 * Shows a bottom dialog of share targets. One listener, built around this activity, is attached to
 * every button. handleShareClick maps the tapped view id to a platform code, opens
 * ShareContentActivity with that code and closes the dialog. The cancel button only closes it.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

public class ShareActivity extends Activity {

	private ImageView weixinButton;
	private ImageView sinaButton;
	private ImageView tencentButton;
	private ImageView msgButton;
	private ImageView wxCircleButton;
	private Button cancelButton;

	/**
	 * One instance serves all six buttons, so handleShareClick has to tell them apart by view id
	 * rather than by listener.
	 */
	private ActionListener clickListener = new ShareClickListener(this);

	// 传给 ShareContentActivity 的分享类型: 257 腾讯, 258 新浪, 259 微信, 260 朋友圈, 261 短信
	final void handleShareClick(View v) {
		// The intent is built before the switch so each platform case only has to add its "type"
		// extra.
		Intent intent = new Intent();
		intent.setClass(this, ShareContentActivity.class);

		switch (v.getId()) {
			case R.id.weixin_bt:
				intent.putExtra("type", 259);
				break;
			case R.id.wx_circle_bt:
				intent.putExtra("type", 260);
				break;
			case R.id.tencent_bt:
				intent.putExtra("type", 257);
				break;
			case R.id.sina_bt:
				intent.putExtra("type", 258);
				break;
			case R.id.msg_bt:
				intent.putExtra("type", 261);
				break;
			// Returning here skips startActivity, so cancel closes the dialog without opening the
			// content screen.
			case R.id.share_cancel_bt:
				finish();
				return;
			default:
				// An unmatched id falls through with no "type" extra, and ShareContentActivity
				// then reads its default of -1.
				break;
		}

		startActivity(intent);
		// The dialog finishes after launching, so going back from the content screen does not
		// return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "ShareActivity->onCreate");
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.buttom_dialog_layout);
		initViews();
	}

	private void initViews() {
		msgButton = (ImageView) findViewById(R.id.msg_bt);
		weixinButton = (ImageView) findViewById(R.id.weixin_bt);
		sinaButton = (ImageView) findViewById(R.id.sina_bt);
		tencentButton = (ImageView) findViewById(R.id.tencent_bt);
		cancelButton = (Button) findViewById(R.id.share_cancel_bt);
		wxCircleButton = (ImageView) findViewById(R.id.wx_circle_bt);

		// Every button gets the same listener, which sends clicks back to the id switch in
		// handleShareClick.
		cancelButton.setOnClickListener(clickListener);
		msgButton.setOnClickListener(clickListener);
		weixinButton.setOnClickListener(clickListener);
		sinaButton.setOnClickListener(clickListener);
		tencentButton.setOnClickListener(clickListener);
		wxCircleButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "ShareActivity->onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "ShareActivity->onResume");
	}
}
