/*
 * Receives the button clicks forwarded by QuickPayPanel.
 */
package com.obrorio.yylc.activity.pay;

import android.view.View;

/**
 * Clicks of the quick-pay panel's buttons.
 */
public interface PanelClickListener {
	void onViewClick(View view);
}
