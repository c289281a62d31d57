/*
 * Single-method callback with no arguments; the tap position is not passed.
 */
package com.obrorio.yylc.common;

/** A tap on the hint icon at the right of a CleanableEditText. */
public interface RightDrawableClickListener {
	void onClick();
}
