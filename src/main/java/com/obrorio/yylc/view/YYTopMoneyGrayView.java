/*
 * Inflates view_top_money into this layout, looks up its root, title, icon and YYMoneyView
 * children, and colours them grey. The fields are set once here and stay reachable within the
 * package, so YYTopMoneyRedView can recolour them after this constructor has run.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;

/** The top block of an account page on grey: a title, an amount and an optional info icon. */
public class YYTopMoneyGrayView extends LinearLayout {
	public final LinearLayout rootLayout;
	public final YYMoneyView moneyView;
	final TextView titleView;
	final ImageView iconView;

	public YYTopMoneyGrayView(Context context) {
		this(context, null);
	}

	public YYTopMoneyGrayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_top_money, this);
		rootLayout = (LinearLayout) findViewById(R.id.top_money_root);
		titleView = (TextView) findViewById(R.id.top_money_title);
		iconView = (ImageView) findViewById(R.id.top_money_icon);
		// The layout must hold a YYMoneyView under this id, or the cast fails.
		moneyView = (YYMoneyView) findViewById(R.id.top_money_value);
		rootLayout.setBackgroundColor(Color.rgb(0xf2, 0xf2, 0xf2));
		titleView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		moneyView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Shows the amount with an empty unit.
	 */
	public void setMoney(boolean animate, String money) {
		setMoney(animate, money, "");
	}

	public void setMoney(boolean animate, String money, String unit) {
		moneyView.setMoney(animate, money, unit);
	}

	/** Shows the info icon beside the title, or hides it; a tap on it goes to the listener. */
	public void setIconClickListener(boolean show, View.OnClickListener listener) {
		iconView.setVisibility(show ? VISIBLE : GONE);
		// The listener is set even when the icon is hidden, so it is in place once the icon shows
		// again.
		iconView.setOnClickListener(listener);
	}

	/**
	 * Clears only the amount text and hides the icon; title, unit and icon listener stay.
	 */
	public void reset() {
		moneyView.setMoneyText("");
		iconView.setVisibility(GONE);
	}
}
