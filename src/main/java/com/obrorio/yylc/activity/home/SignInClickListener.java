/*
 * On click, writes dateNow under "date" in the given preferences, hides the red dot, clears the
 * text view's right padding and opens the sign-in URL from the activity's current signInState.
 * dateNow is fixed when the listener is built, so a listener kept across midnight records the day
 * it was made.
 */
package com.obrorio.yylc.activity.home;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.busi.navigation.BuyNavigator;

/**
 * The sign-in entry of the home title bar: records today as the day it was clicked, hides the red
 * dot and opens the sign-in page.
 */
public class SignInClickListener implements View.OnClickListener {
	private final HomeActivity activity;
	private final View redPoint;
	private final TextView textView;
	private final SharedPreferences prefs;
	private final String dateNow;

	public SignInClickListener(HomeActivity activity, View redPoint, TextView textView,
			SharedPreferences prefs, String dateNow) {
		this.activity = activity;
		this.redPoint = redPoint;
		this.textView = textView;
		this.prefs = prefs;
		this.dateNow = dateNow;
	}

	@Override
	public void onClick(View v) {
		// apply writes to disk asynchronously, so opening the page does not wait for the write.
		prefs.edit().putString("date", dateNow).apply();
		redPoint.setVisibility(View.GONE);
		// Only the right padding is cleared; left, top and bottom are kept as they were.
		textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), 0, textView.getPaddingBottom());
		// signInState is read at click time, so it must be non-null before this entry can be
		// clicked.
		BuyNavigator.openUrl(activity, activity.signInState.signUrl);
	}
}
