/*
 * Reads the CheckBox's state at click time and sets the opposite, so each click flips it.
 */
package com.obrorio.yylc.common;

import android.view.View;

/** A click toggles the CheckBox. */
class CheckBoxClickListener implements View.OnClickListener {
	private final CheckBox checkBox;

	CheckBoxClickListener(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setState(!checkBox.getState());
	}
}
