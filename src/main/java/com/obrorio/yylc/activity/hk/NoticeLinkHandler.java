/*
 * Html.TagHandler whose only method does nothing.
 */
package com.obrorio.yylc.activity.hk;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/** Tags of the fee notice that Html does not know; the notice uses none, so they are left as text. */
class NoticeLinkHandler implements Html.TagHandler {
	private final Context context;
	private final HKWithdrawalListActivity activity;

	NoticeLinkHandler(Context context, HKWithdrawalListActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Called for both the opening and the closing of each tag that Html does not handle; the
	 * output Editable is left unchanged.
	 */
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
	}
}
