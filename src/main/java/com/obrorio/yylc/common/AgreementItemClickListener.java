/*
 * Reads the clicked view's tag as an Integer index into the AgreementView's items and hands that
 * item's url to BuyNavigator.openWebPage; the tag must be an Integer within the list's range.
 */
package com.obrorio.yylc.common;

import android.view.View;

import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.utility.ClickListener;

/** A click on an agreement's name opens its page; the view's tag is the item's index. */
class AgreementItemClickListener extends ClickListener {
	private final AgreementView view;

	AgreementItemClickListener(AgreementView view) {
		this.view = view;
	}

	@Override
	public void onClickView(View v) {
		int index = (Integer) v.getTag();
		BuyNavigator.openWebPage(view.getContext(), view.items.get(index).url);
	}
}
