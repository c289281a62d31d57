/*
 * Declares the one callback through which a form view passes a clicked view on to its screen.
 */
package com.obrorio.yylc.activity.view;

import android.view.View;

/**
 * Clicks a form view hands to its screen.
 */
public interface ViewEventListener {
	void onViewClick(View view);
}
