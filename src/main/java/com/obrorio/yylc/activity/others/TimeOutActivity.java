/*
 * Modal dialog shown when the login token is no longer valid, with a title, a message and one
 * confirm button. The message comes from the "errMsg" extra or a default text. The back key and
 * touches outside the window are consumed, so only the button or an EventStateManager event closes
 * it. onCreate resets the manager and then adds this activity as a listener; every finish clears
 * "event_dialog_titmeout".
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseDialogActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.zennevo.appkit.event.EventListener;
import com.zennevo.appkit.event.EventStateManager;

/**
 * token失效的提示页
 */
public class TimeOutActivity extends BaseDialogActivity implements EventListener {

	private TextView titleText, messageText;
	private Button confirmButton;
	private String errorMessage;

	/**
	 * Coordinates are relative to the window, so negative values or values past the decor size are
	 * outside it, with the scaled window touch slop as a margin. With a slop of 8 and a width of
	 * 300, x = -5 counts as inside, while x = -9 and x = 309 count as outside.
	 */
	private boolean isTouchOutside(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
		View decorView = activity.getWindow().getDecorView();
		if (x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop)) {
			return true;
		}
		return false;
	}

	/**
	 * errorMessage must be set before this runs, because it is copied into the message view here.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tw_dialog_title);
		messageText = (TextView) findViewById(R.id.tw_dialog_message);
		confirmButton = (Button) findViewById(R.id.bt_basepopu_confirm);

		confirmButton.setText("确定");
		titleText.setText("示例金融提示");
		titleText.setVisibility(View.VISIBLE);
		messageText.setText(errorMessage);

		confirmButton.setOnClickListener(new TimeOutConfirmListener(this));
	}

	@Override
	public void onEventTriggered() {
		finish();
	}

	@Override
	public void finish() {
		// The clear lives in finish, so it runs however the dialog is closed, whether by the
		// button, an event or any other call.
		super.finish();
		EventStateManager.getInstance().clearEvent("event_dialog_titmeout");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_timeout);
		errorMessage = getIntent().getStringExtra("errMsg");
		// A missing or empty extra falls back to the default re-login message.
		if (AppUtils.isEmpty(errorMessage)) {
			errorMessage = "为保障账户信息，请重新登录";
		}
		initViews();
		// The manager is reset before this activity registers as a listener.
		EventStateManager.getInstance().reset();
		EventStateManager.getInstance().addListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back means the dialog can't be dismissed with the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press that starts outside the window is swallowed, so a tap outside doesn't close
		// the dialog.
		if (MotionEvent.ACTION_DOWN == event.getAction() && isTouchOutside(this, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

}
