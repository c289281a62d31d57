/*
 * Builds one transfer-out tab as a vertical panel with the pay tool line, the money amount input,
 * two hint lines and the confirm button, in that order. The pay tool line and the amount input are
 * public so the screen can read and set them.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.view.YYInputView;

/** One tab of the transfer-out: where the money goes, the amount, hints and the confirm button. */
public class TreasurePayPanel extends LinearLayout {
	public final TreasurePayToolView payToolView;
	public final YYInputView amountInput;
	private final TextView bankHint;
	private final TextView countHint;
	private final Button confirmButton;

	/**
	 * The host parameter is not read here.
	 */
	public TreasurePayPanel(TreasureTransferOutActivity host, Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(24, 24, 24, 24);
		payToolView = new TreasurePayToolView(context);
		amountInput = new YYInputView(context);
		amountInput.setLabelText("转出金额（元）：");
		// Money mode is set on the input right after its label.
		amountInput.setMoneyInputMode();
		bankHint = new TextView(context);
		countHint = new TextView(context);
		confirmButton = new Button(context);
		confirmButton.setText("确认转出");
		// The order of addView calls sets the order from top to bottom.
		addView(payToolView);
		addView(amountInput);
		addView(bankHint);
		addView(countHint);
		addView(confirmButton);
	}

	public void setBankHint(String hint) {
		bankHint.setText(hint);
	}

	public void setCountHint(String hint) {
		countHint.setText(hint);
	}

	/**
	 * The screen supplies the confirm action, so the panel does nothing on confirm until a
	 * listener is set.
	 */
	public void setConfirmBtnListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	/** To the balance: no card line, no card hints. */
	public void setBalanceMode() {
		// The title is "余额" with an empty description, so the line shows only the title.
		payToolView.setPayTool(null, "余额", "");
		bankHint.setVisibility(GONE);
		countHint.setVisibility(GONE);
	}
}
