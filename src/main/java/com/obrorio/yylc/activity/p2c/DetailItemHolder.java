/*
 * Holds the views of one P2C detail item row together with the page that owns them.
 */
package com.obrorio.yylc.activity.p2c;

import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.common.TriangleView;

/** The views of one item row of the P2C detail. */
class DetailItemHolder {
	/**
	 * The page is kept so that a row can reach the activity, for example when it opens a web view.
	 */
	final P2CDetailActivity activity;
	/**
	 * The view fields are filled in by whoever inflates the row, not by this constructor.
	 */
	TextView titleText;
	TextView descText;
	View clickArea;
	TriangleView arrowView;

	DetailItemHolder(P2CDetailActivity activity) {
		this.activity = activity;
	}
}
