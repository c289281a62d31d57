/*
 * A ClickableSpan holding a context and URL fixed at construction; tapping the spanned text opens
 * that URL through BuyNavigator.openWebPage. The TextView needs a link movement method for the
 * taps to reach it.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obrorio.yylc.busi.navigation.BuyNavigator;

/** A link inside the profit detail's text: opens its page. */
public class ProfitDetailClickSpan extends ClickableSpan {
	private final Context context;
	private final String url;

	public ProfitDetailClickSpan(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		BuyNavigator.openWebPage(context, url);
	}
}
