/*
 * Deposit success screen with an OK button and an item leading to the account centre, both handled
 * by one shared listener built with this activity. On creation it finishes the deposit entry
 * screen if it is still open, so the back button cannot return to it.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

public class TradeDepositSuccessActivity extends Activity {
	private Button okButton;
	private RelativeLayout gotoAccCenterItem;
	ActionListener clickListener;

	public TradeDepositSuccessActivity() {
		clickListener = new DepositSuccessClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setContentWithBackground(this, R.layout.trade_deposit_success, R.drawable.gray_bg);
		AppUtils.initTitleBar(this, -1, R.string.tds_title, -1);
		initViews();
		// instance is cleared in that screen's onDestroy, so this check skips an entry screen that
		// is already gone.
		if (TradeDepositActivity.instance != null) {
			TradeDepositActivity.instance.finish();
		}
	}

	private void initViews() {
		gotoAccCenterItem = ((RelativeLayout) findViewById(R.id.tds_item_goto_acc_center));
		okButton = ((Button) findViewById(R.id.tds_btn_ok));
		gotoAccCenterItem.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}
}
