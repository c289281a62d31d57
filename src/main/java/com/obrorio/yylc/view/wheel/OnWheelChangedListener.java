/*
 * Called by WheelView.setCurrentItem only when the index actually changes, with both the old and
 * the new index.
 */
package com.obrorio.yylc.view.wheel;

/** The current item of a WheelView changed. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
