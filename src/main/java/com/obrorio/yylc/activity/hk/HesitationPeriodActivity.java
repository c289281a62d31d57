/*
 * Shows a dialog-styled screen whose title and body text are picked by the "type" extra. onCreate
 * reads the extras first, then either ends the screen with a toast when the type is empty or binds
 * the views before filling them, since updateTexts writes into those views.
 */
package com.obrorio.yylc.activity.hk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity2;
import com.obrorio.yylc.utility.AppUtils;

public class HesitationPeriodActivity extends BaseActivity2 {

	private String hesitationType;
	private ImageButton closeButton;
	private TextView titleView, contentView;

	private String productFee, handFee, hesitation;

	/*
	 * 是否点击了Dialog外部
	 */
	private boolean isTouchOutside(Activity act, MotionEvent event) {

		// Coordinates are relative to this window, so a point counts as outside only when it lies
		// beyond the decor view's bounds by more than the touch slop; with a slop of 16 and a
		// width of 600, x = -20 is outside but x = -10 or x = 610 is not.
		int x = (int) event.getX();
		int y = (int) event.getY();
		int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
		View decorView = act.getWindow().getDecorView();
		if (x < -slop || y < -slop || x > (decorView.getWidth() + slop)
				|| y > (decorView.getHeight() + slop)) {
			return true;
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A down touch outside the window is consumed here and never reaches the base handling;
		// other actions and touches inside go to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (isTouchOutside(this, event))
				return true;
		}

		return super.onTouchEvent(event);

	}

	private void initViews() {
		closeButton = (ImageButton) this.findViewById(R.id.ib_close);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		contentView = (TextView) this.findViewById(R.id.tv_content);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	private void updateTexts() {
		String title = "";
		String content = "";
		// Calling equals on hesitationType is safe because onCreate calls this only when the type
		// is non-empty. Type 1 formats three values, type 2 one, types 3 and 4 none; any other
		// type leaves both views empty.
		if (hesitationType.equals("1")) {
			title = getResources().getString(R.string.hesitation_period1);
			content = getResources().getString(R.string.hesitation_period2,
					productFee, handFee, hesitation);
		} else if (hesitationType.equals("2")) {
			title = getResources().getString(R.string.hesitation_period3);
			content = getResources().getString(R.string.hesitation_period4,
					hesitation);
		} else if (hesitationType.equals("3")) {
			title = getResources().getString(R.string.hesitation_period5);
			content = getResources().getString(R.string.hesitation_period6);
		} else if (hesitationType.equals("4")) {
			title = "还本还息";
			content = getResources().getString(R.string.hesitation_period7);
		}

		titleView.setText(title);
		contentView.setText(content);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hesitation_dialog);
		Intent intent = getIntent();
		hesitationType = intent.getStringExtra("type");
		// Only types 1 and 2 read extras; the fee and period fields stay null for the other types,
		// which never format them.
		if ("1".equals(hesitationType)) {
			productFee = intent.getStringExtra("product_fee");
			handFee = intent.getStringExtra("hand_fee");
			hesitation = intent.getStringExtra("hesitation");
		} else if ("2".equals(hesitationType)) {
			hesitation = intent.getStringExtra("hesitation");
		}
		// The empty check comes after the extras are read, so a missing type still reaches this
		// point and ends the screen without touching the views.
		if (TextUtils.isEmpty(hesitationType)) {
			AppUtils.showToast(HesitationPeriodActivity.this, 1, getString(R.string.the_parameter_error_please_try_again_later));
			finish();
		} else {
			initViews();
			updateTexts();
		}
	}

}
