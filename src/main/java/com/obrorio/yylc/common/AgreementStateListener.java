/*
 * A single-method listener; checked carries the box's state after the change.
 */
package com.obrorio.yylc.common;

/** Told when the user ticks or unticks a CheckBox (an agreement's). */
public interface AgreementStateListener {
	void onStateChanged(boolean checked);
}
