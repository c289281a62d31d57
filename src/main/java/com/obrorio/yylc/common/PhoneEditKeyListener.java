/*
 * Filters typed characters against the digits string given at construction, while reporting the
 * field's own input type so the same keyboard stays up.
 */
package com.obrorio.yylc.common;

import android.text.method.NumberKeyListener;

/** Lets into the phone field only the characters its digits attribute allows. */
class PhoneEditKeyListener extends NumberKeyListener {
	private final PhoneNumberView view;
	private final char[] accepted;

	/**
	 * digits must be non-null; its characters, in any order, form the accepted set.
	 */
	PhoneEditKeyListener(PhoneNumberView view, String digits) {
		this.view = view;
		this.accepted = digits.toCharArray();
	}

	@Override
	protected char[] getAcceptedChars() {
		return accepted;
	}

	@Override
	public int getInputType() {
		return view.editText.getInputType();
	}
}
