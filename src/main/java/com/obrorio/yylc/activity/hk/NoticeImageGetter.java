/*
 * Image getter that answers null for every source it is asked about, whatever the source string
 * is.
 */
package com.obrorio.yylc.activity.hk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

/** Images of the fee notice: the notice has none, so no source gives a drawable. */
class NoticeImageGetter implements Html.ImageGetter {
	private final Activity activity;

	NoticeImageGetter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		return null;
	}
}
