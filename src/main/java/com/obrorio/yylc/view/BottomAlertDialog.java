/*
 * A Dialog built from view_bottom_alert_dialog and pinned to the bottom of the window at full
 * width. setTitle and setBodyText write to the layout's TextViews, and the close button dismisses
 * the dialog through BottomAlertCloseListener.
 */
package com.obrorio.yylc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.R;

/** An explanation sliding up from the bottom: a title, a text, and a button that closes it. */
public class BottomAlertDialog extends Dialog {
	private final TextView titleView;
	private final TextView bodyView;

	public BottomAlertDialog(Context context) {
		super(context);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_bottom_alert_dialog);
		getWindow().setGravity(Gravity.BOTTOM);
		// Set after the content so the window takes the full width instead of the dialog theme's
		// default width.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleView = (TextView) findViewById(R.id.bottom_alert_title);
		bodyView = (TextView) findViewById(R.id.bottom_alert_body);
		findViewById(R.id.bottom_alert_close).setOnClickListener(new BottomAlertCloseListener(this));
	}

	/**
	 * The window title is turned off, so the title is shown in the layout's TextView instead.
	 */
	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setBodyText(String text) {
		bodyView.setText(text);
	}
}
