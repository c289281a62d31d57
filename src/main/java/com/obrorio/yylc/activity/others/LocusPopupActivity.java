/*
 * Shows a two-button prompt about the gesture password whose text depends on the enter_type extra.
 * Types 11 and 21 get the msg_locus_forget_prompt text with a retry-login button, and types 12 and
 * 22 get msg_locus_others_prompt with an OK button. Cancel only closes the popup. The right button
 * logs out by clearing three preference files, stopping PushService, opening LoginRegisterActivity
 * and finishing any open account-center or gesture screens through their static instance fields.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginRegisterActivity;
import com.obrorio.yylc.service.PushService;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

/**
 * 手势密码提示弹窗
 */
public class LocusPopupActivity extends Activity {

	private Button oneBt;
	private Button leftBt;
	private Button rightBt;
	private View twoBtLayout;

	private TextView titleTv, contentTv;
	/**
	 * Set in onCreate; initViews and logout compare it against the four codes, so it must be
	 * non-empty before either runs.
	 */
	private String enterType;

	private void initViews() {
		oneBt = (Button) findViewById(R.id.one_bt);
		leftBt = (Button) findViewById(R.id.left_bt);
		rightBt = (Button) findViewById(R.id.right_bt);
		twoBtLayout = findViewById(R.id.two_bt);

		// The center_dialog_type layout holds both a one-button and a two-button variant; this
		// popup uses only the two-button one.
		oneBt.setVisibility(View.INVISIBLE);
		twoBtLayout.setVisibility(View.VISIBLE);

		titleTv = (TextView) findViewById(R.id.update_title_tv);
		contentTv = (TextView) findViewById(R.id.update_content_tv);
		titleTv.setText(getResources().getString(R.string.msg_prompt));
		leftBt.setText(getResources().getString(R.string.btn_cancel));
		// Any other type leaves the content text and the right button label as the layout defines
		// them.
		if (enterType.equals("11") || enterType.equals("21")) {
			contentTv.setText(getResources().getString(R.string.msg_locus_forget_prompt));
			rightBt.setText(getResources().getString(R.string.btn_login_retry));
		} else if (enterType.equals("12") || enterType.equals("22")) {
			contentTv.setText(getResources().getString(R.string.msg_locus_others_prompt));
			rightBt.setText(getResources().getString(R.string.btn_ok));
		}

		leftBt.setOnClickListener(clickListener);
		rightBt.setOnClickListener(clickListener);
	}

	private ActionListener clickListener = new ActionListener() {

		@Override
		public void onAction(View view) {
			handleClick(view);
		}
	};

	final void handleClick(View view) {
		switch (view.getId()) {
		case R.id.right_bt:
			// logout starts the login screen before finish closes this popup.
			logout();
			finish();
			break;
		case R.id.left_bt:
			finish();
			break;
		default:
			break;
		}
	}

	private void logout() {
		// 保存的用户信息
		SharedPreferences prefsUsername = getSharedPreferences("user_info", MODE_PRIVATE);
		SharedPreferences prefsState = getSharedPreferences("user_account_info", MODE_PRIVATE);
		SharedPreferences prefs = getSharedPreferences("home_check_info", MODE_PRIVATE);
		SharedPreferences.Editor editUsername = prefsUsername.edit();
		SharedPreferences.Editor editAccount = prefsState.edit();
		SharedPreferences.Editor editor = prefs.edit();

		// All three files are emptied completely, not just the login keys; commit writes each one
		// synchronously before the service is stopped.
		editUsername.clear();
		editAccount.clear();
		editor.clear();

		editUsername.commit();
		editAccount.commit();
		editor.commit();

		Intent serviceIntent = new Intent();
		serviceIntent.setClass(LocusPopupActivity.this, PushService.class);
		// The push service is stopped along with the stored user data.
		stopService(serviceIntent);

		Intent intent = new Intent();
		intent.setClass(LocusPopupActivity.this, LoginRegisterActivity.class);
		// Types 11 and 12 open login with no extra, while any other type adds enter_type 5; for
		// example type 22 gives enter_type 5.
		if (!enterType.equals("11") && !enterType.equals("12")) {
			intent.putExtra("enter_type", "5");
		}
		startActivity(intent);
		// Each static instance is checked for null first, since those screens may not be open.
		if (AccCenterActivity.instance != null) {
			AccCenterActivity.instance.finish();
		}
		if (LocusPswSetActivity.instance != null) {
			LocusPswSetActivity.instance.finish();
		}
		if (LocusPswVerifyActivity.instance != null) {
			LocusPswVerifyActivity.instance.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "LocusPopupActivity->onCreate");

		// requestWindowFeature must come before setContentView, or Android throws once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.center_dialog_type);

		enterType = getIntent().getStringExtra("enter_type");
		// finish only queues the close, so onCreate returns without calling initViews and the
		// buttons are never wired.
		if (TextUtils.isEmpty(enterType)) {
			AppUtils.showToast(this, 1, getString(R.string.msg_system_error));
			finish();
		} else {
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "LocusPopupActivity->onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "LocusPopupActivity->onResume");
	}
}
