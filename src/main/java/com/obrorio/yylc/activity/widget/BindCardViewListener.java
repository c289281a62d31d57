/*
 * Declares the three events the form reports: click, finished card number, closed picker.
 */
package com.obrorio.yylc.activity.widget;

import android.view.View;

/**
 * What the bind-card form reports to its screen.
 */
public interface BindCardViewListener {
	void onViewClick(View v);

	void onCardNoInputDone();

	void onPickerClosed();
}
