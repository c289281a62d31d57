/*
 * Shows one agreement page in a WebView, chosen by the int extra agreement_type. onCreate sets up
 * the window, binds the views and then loads the content. Type 6 loads a remote web page, any
 * other non-negative type N loads the bundled asset agreementN.html, and type 5 also changes the
 * title. The cancel button reaches handleClick through AgreementClickListener and closes the
 * screen.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

/**
 * 注册协议界面
 */
public class RegisterAgreementActivity extends Activity {

	/** 页面控件 **/
	private WebView webView; // 网页显示
	/**
	 * Its click closes the screen through handleClick.
	 */
	private Button cancelButton; // 完成按钮
	private TextView titleView; // 标题显示控件

	/** 标志位 **/
	private int agreementType; // 显示协议内容的关键字(代表那一个协议)

	/***************************************************************************
	 * 初始化布局函数
	 **************************************************************************/
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 网页显示控件
		webView = (WebView) findViewById(R.id.webview);

		// 取消按钮
		cancelButton = (Button) findViewById(R.id.agreement_cancel_bt);

		// 标题显示
		titleView = (TextView) findViewById(R.id.agreement_title_tv);

		// 注册取消按钮的点击事件处理
		cancelButton.setOnClickListener(clickListener);
	}

	/***************************************************************************
	 * 功能函数
	 **************************************************************************/
	/***
	 * 点击事件处理函数
	 * 
	 * @param v
	 *            视图
	 */
	final void handleClick(View v) {
		// Only the cancel button id does anything; any other view id is ignored.
		switch (v.getId()) {
		case R.id.agreement_cancel_bt:
			this.finish();
			break;
		default:
			break;
		}
	}

	/***
	 * 点击事件监听器
	 */
	private ActionListener clickListener = new AgreementClickListener(this);

	/***************************************************************************
	 * 重载函数
	 **************************************************************************/
	/**
	 * 创建视图事件处理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: requestWindowFeature must come before setContentView, and initViews must
		// follow setContentView so findViewById can find the views.
		super.onCreate(savedInstanceState);

		AppUtils.log("d", "RegisterAgreementActivity->onCreate");

		// 取消标题的默认显示，不显示默认的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 固定竖屏显示
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 加载框架布局
		setContentView(R.layout.register_agreement);

		// 初始化控件
		initViews();

		// 取窗口显示类型参数
		agreementType = getIntent().getIntExtra("agreement_type", -1);
		// The -1 default means a missing extra shows the error toast and closes the screen without
		// loading anything.
		if (agreementType < 0) {
			AppUtils.showToast(RegisterAgreementActivity.this, 1,
					getString(R.string.msg_system_error));

			// 关闭当前窗口
			finish();
		} else {
			if (agreementType == 6) {
				// 加载网页内容
				webView.loadUrl("http://app.example/xieyi.html");
			} else {
				// 加载网页内容
				webView.loadUrl("file:///android_asset/agreement"
						+ agreementType + ".html");

				// Only type 5 replaces the title with msg_prompt; other types keep the layout's
				// title.
				if (agreementType == 5) {
					titleView.setText(R.string.msg_prompt);
				}
			}
		}
	}

	/**
	 * 销毁事件处理
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppUtils.log("d", "RegisterAgreementActivity->onDestroy");
	}

	/**
	 * 处理虚拟机按键事件
	 * 
	 * @param keyCode
	 *            按键代码
	 * @param event
	 *            按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key through unchanged, so back keeps the default Activity behaviour.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 恢复事件处理
	 */
	@Override
	protected void onResume() {
		super.onResume();

		AppUtils.log("d", "RegisterAgreementActivity->onResume");
	}
}
