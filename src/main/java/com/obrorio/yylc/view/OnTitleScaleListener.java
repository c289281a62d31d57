/*
 * The listener gets only the new state, not the previous one.
 */
package com.obrorio.yylc.view;

/** AutoScaleTitleView's title changed between its large and small size. */
public interface OnTitleScaleListener {
	void onTitleScale(boolean scaled);
}
