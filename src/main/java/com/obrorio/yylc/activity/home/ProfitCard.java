/*
 * Holds one profit page's title and amount and builds a fresh view from them each time createView
 * is called, so the pager can drop a page and rebuild it later. The animate flag is read only
 * inside createView, so it must be set before the view is built.
 */
package com.obrorio.yylc.activity.home;

import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.view.AccountAmountView;
import com.obrorio.yylc.view.SizeAdjustingTextView;

/** One page of the mine tab's profit pager: a title and an amount, counted up when animate is set. */
public class ProfitCard {
	public String title;
	public String amount;
	public boolean animate;
	private final MineActivity1 activity;

	public ProfitCard(MineActivity1 activity, String title, String amount) {
		this.activity = activity;
		this.title = title;
		this.amount = amount;
	}

	/** A new view showing this card. */
	public View createView() {
		// Inflated with no parent, so the layout's root layout params are not applied; the pager
		// adds the view to its container itself.
		View view = activity.getLayoutInflater().inflate(R.layout.item_profit_card, null);
		((TextView) view.findViewById(R.id.text_profit_title)).setText(title);
		SizeAdjustingTextView amountView = (SizeAdjustingTextView) view.findViewById(R.id.text_profit_amount);
		// The animate flag goes to setAmount on every build, so a card with animate set counts up
		// again whenever its page is rebuilt.
		new AccountAmountView(amountView).setAmount(animate, amount);
		return view;
	}
}
