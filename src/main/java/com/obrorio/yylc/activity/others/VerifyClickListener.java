/*
 * Opens LocusPopupActivity from the gesture verify page, and tells it which link was tapped
 * through the "enter_type" extra.
 */
package com.obrorio.yylc.activity.others;

import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ClickListener;

/** 手势验证页：忘记手势密码、切换账号，均弹出确认框 */
class VerifyClickListener extends ClickListener {
	private final LocusPswVerifyActivity activity;

	VerifyClickListener(LocusPswVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View view) {
		Intent intent = new Intent(activity, LocusPopupActivity.class);
		// Only forgetPassgureTv sends "21"; every other view this listener is attached to sends
		// "22".
		intent.putExtra("enter_type", view.getId() == R.id.forgetPassgureTv ? "21" : "22");
		activity.startActivity(intent);
	}
}
