/*
 * Shows a deposit failure message taken from the "message" intent extra, with a single confirm
 * button. On creation it finishes the deposit entry screen if that screen still exists, which
 * removes it from the back stack.
 */
package com.obrorio.yylc.activity.trade;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;

public class TradeDepositFailActivity extends Activity {
	/** Failure hint */
	private TextView failHint;
	/** Confirm button */
	private Button okButton;
	/** Get a message from previous interface */
	private String message;
	ActionListener clickListener;

	public TradeDepositFailActivity() {
		// The listener is built at construction, so it is ready before initViews attaches it.
		clickListener = new DepositFailClickListener(this);
	}

	/** Drawing the interface */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setContentWithBackground(this, R.layout.trade_deposit_fail, R.drawable.gray_bg);
		AppUtils.initTitleBarText(this, getString(R.string.ntdf_title_fail));
		message = getIntent().getStringExtra("message");
		initViews();
		// This runs after initViews, so the failure text is already set when the entry screen
		// closes.
		if (TradeDepositActivity.instance != null) {
			TradeDepositActivity.instance.finish();
		}
	}

	/** Interface data that loading and monitoring */
	private void initViews() {
		okButton = (Button) findViewById(R.id.tdf_btn_ok);
		failHint = (TextView) findViewById(R.id.tdf_fail_hint);
		// If the extra is missing, message is null and the hint shows empty text.
		failHint.setText(message);
		okButton.setOnClickListener(clickListener);
	}

}
