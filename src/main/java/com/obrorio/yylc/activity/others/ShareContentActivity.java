/*
 * Lets the user type text and share it to the platform given by the "type" extra. SMS and WeChat
 * go straight to ShareHelper and the screen closes. Tencent (257) and Sina (258) first need
 * authorization: checkVerified asks ShareHelper and either sends at once or shows the verify
 * button, whose tap calls startVerify with verifyHandler. Authorization results arrive through the
 * handlers, the Tencent web-auth broadcast receiver and onActivityResult, which forwards to
 * ssoHandler. The verified and sending flags control what the send button does on later taps.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.ShareHelper;
import com.sina.weibo.sdk.a.a.a_2;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ShareContentActivity extends Activity{

	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleText;
	EditText contentEdit;
	Button verifyButton;
	RelativeLayout loadingLayout;
	
	/** 标识用户是否已经验证了 */
	boolean verified = false;
	/** 分享类型: 257 腾讯, 258 新浪, 259 微信, 260 朋友圈, 261 短信 */
	int shareType;
	
	/** 是否已经开始了发送数据, 用于防止连续点击按钮 */
	boolean sending = false;
	/**
	 * ssoHandler is set only by startVerify for Sina, and stays null for every other type, so
	 * onActivityResult forwards results only after a Sina authorization has started.
	 */
	private a_2 ssoHandler;
	private ShareHelper shareHelper;
	
	/** 分享内容 */
	String content;

	/**
	 * 接收腾讯网页验证结果的广播
	 */
	BroadcastReceiver authResultReceiver = new ShareResultReceiver(this);

	ActionListener clickListener = new ShareContentClickListener(this);

	/**
	 * shareHandler is handed to ShareHelper.share for Tencent and Sina sends, while verifyHandler
	 * receives authorization results from startVerify.
	 */
	private Handler verifyHandler = new VerifyHandler(this);
	private Handler shareHandler = new ShareSendHandler(this);

	/**
	 * 获取验证是否成功
	 * 
	 */
	private void requestToken() {
		// The stored token is posted as the single "token" key with SHARE_AUTH_STATE on a new
		// thread, and the reply goes to TokenRequestCallback. Keys and values are parallel lists,
		// matched by index.
		final TokenRequestCallback back = new TokenRequestCallback(this);
		final ArrayList<String> keys = new ArrayList<String>();
		final ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		Thread t = new Thread(new NetworkTask(this, back, keys, values,
				NetworkTask.SHARE_AUTH_STATE));
		t.start();
	}

	/**
	 * Only codes 257 and 258 are handled; any other code leaves the UI unchanged. ShareHelper
	 * indexes the platforms differently, with 1 for Tencent and 2 for Sina.
	 */
	private void checkVerified(int type) {
		if (type == 257) {
			if (!shareHelper.isAuthorized(1)) {
				AppUtils.showToast(this, 1, getString(
						R.string.msg_verify_at_first).toString());
				verifyButton.setVisibility(View.VISIBLE);
			} else {
				// Setting verified makes later taps on the send button go straight to sendShare
				// without asking ShareHelper again.
				verified = true;
				sendShare(shareType);
			}
		} else if (type == 258) {
			if (!shareHelper.isAuthorized(2)) {
				AppUtils.showToast(this, 1, getString(
						R.string.msg_verify_at_first).toString());
				verifyButton.setVisibility(View.VISIBLE);
			} else {
				verified = true;
				sendShare(shareType);
			}
		}
	}

	void handleClick(View v) {
		switch (v.getId()) {
			case R.id.share_verify_bt:
				startVerify(shareType);
				break;
			case R.id.toolbar_left_bt:
				finish();
				break;
			case R.id.toolbar_right_bt:
				switch (this.shareType) {
					// 短信分享
					case 261:
						sendShare(shareType);
						finish();
						break;
					// 微信分享
					case 260:
					case 259:
						sendShare(shareType);
						break;
					case 258:
					case 257:
						// sending is set to true by sendShare, so once a Tencent or Sina send has
						// started, repeated taps are dropped here.
						if (sending) {
							return;
						}
						if (!verified) {
							// When the user is not yet verified, the tap only checks
							// authorization, and checkVerified sends the share itself if the
							// account is already authorized.
							checkVerified(shareType);
						} else {
							sendShare(shareType);
						}
						break;
				}
				break;
		}
	}

	private void startVerify(int type) {
		if (type == 257) {
			shareHelper.authorize(1, verifyHandler);
		} else if (type == 258) {
			ssoHandler = shareHelper.authorizeSina(verifyHandler);
		}
	}

	private void sendShare(int type) {
		content = this.contentEdit.getText().toString();
		// The empty check runs before sending is set, so a blank entry leaves the send button
		// usable after the toast.
		if (TextUtils.isEmpty(content)) {
			AppUtils.showToast(this, 1,
					getString(R.string.msg_share_content_empty));
			return;
		}
		// Only the network-backed Tencent and Sina sends show the loading overlay. The other types
		// finish the activity right away.
		if (type == 258 || type == 257) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		sending = true;
		// ShareHelper uses its own indices: 257 becomes 1, 258 becomes 2, 259 becomes WeChat
		// session 3, and 260 becomes timeline 4.
		switch (type) {
			case 257:
				shareHelper.share(1, shareHandler,
						content);
				break;
			case 258:
				shareHelper.share(2, shareHandler, content);
				break;
			case 259:
				if (shareHelper.isWeixinInstalled()) {
					shareHelper.shareToWeixin(3, content);
				} else {
					AppUtils.showToast(this, 1, "未安装微信");
				}
				finish();
				break;
			case 260:
				if (shareHelper.isWeixinInstalled()) {
					// Sharing to the timeline needs a second check beyond installation, and a
					// failed check shows a toast instead of sharing.
					if (shareHelper.isTimelineSupported()) {
						shareHelper.shareToWeixin(4, content);
					} else {
						AppUtils.showToast(this, 3,
								getString(R.string.msg_share_not_support));
						loadingLayout.setVisibility(View.INVISIBLE);
					}
				} else {
					AppUtils.showToast(this, 1, "未安装微信");
				}
				finish();
				break;
			case 261:
				shareHelper.shareBySms(content);
				finish();
				break;
		}
	}

	/**
	 * Maps a platform code to its title string resource, for example 259 to title_share_weixin.
	 * Unknown codes, such as the -1 default from onCreate, log an error and return 0.
	 */
	private int titleResForType(int type) {
		int result = 0;
		switch (type) {
			case 257:
				result = R.string.title_share_tencent;
				break;
			case 258:
				result = R.string.title_share_sina;
				break;
			case 259:
				result = R.string.title_share_weixin;
				break;
			case 260:
				result = R.string.title_share_weixin_circle;
				break;
			case 261:
				result = R.string.title_share_sms;
				break;
			default:
				AppUtils.log("e", " not found this type title.");
				break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.log("i", "onActivityResult -");
		if (ssoHandler != null) {
			// Activity results are passed to the handler created by authorizeSina, so the Sina
			// authorization flow receives its result.
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// 获取分享类型
		shareType = getIntent().getIntExtra("type", -1);

		setContentView(R.layout.share_content);

		leftButton = (ImageView) findViewById(R.id.toolbar_left_bt);
		rightButton = (ImageView) findViewById(R.id.toolbar_right_bt);
		contentEdit = (EditText) findViewById(R.id.share_content);
		verifyButton = (Button) findViewById(R.id.share_verify_bt);
		loadingLayout = (RelativeLayout) findViewById(R.id.looding_layout);
		titleText = (TextView) findViewById(R.id.toolbar_title);

		verifyButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);

		// 初始化分享工具类
		shareHelper = new ShareHelper(this);

		// The title is set from shareType, so this must run after the extra has been read above.
		titleText.setText(titleResForType(shareType));
		// 获取用户是否验证了QQ或者SINA
		requestToken();

		// 注册验证结果的广播接收者
		registerReceiver(authResultReceiver, new IntentFilter(
				"com.tencent.sso.WEB_AUTH_RESULT"));
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate is unregistered here. The two calls must stay
		// paired, because Android throws IllegalArgumentException when asked to unregister a
		// receiver that was never registered.
		super.onDestroy();
		// 关闭用于分享的资源
		if (shareHelper != null) {
			shareHelper.release();
		}
		// 关闭验证结果的广播接收
		unregisterReceiver(authResultReceiver);
	}
}
