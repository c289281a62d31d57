/*
 * Callback that receives clicks forwarded from a view a screen part owns.
 */
package com.obrorio.yylc.activity.support;

import android.view.View;

/** Told of a click on a view of a screen part (RefreshListController). */
public interface ViewEventListener {
	void onViewClick(View v);
}
