/*
 * TwoTabClickListener calls this only when the selected tab actually changes.
 */
package com.obrorio.yylc.common;

/** The user switched TwoTabView to tab 0 (left) or 1 (right). */
public interface TwoTabChangeListener {
	void onTabChanged(int index);
}
