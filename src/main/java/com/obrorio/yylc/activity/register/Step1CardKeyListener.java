/*
 * Limits typing through NumberKeyListener's accepted-character filter while reporting a plain text
 * input type, so a text keyboard is requested.
 */
package com.obrorio.yylc.activity.register;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * The ID number takes digits and the X check character only.
 */
public class Step1CardKeyListener extends NumberKeyListener {
	/**
	 * Both cases of the check character pass; no other letter does.
	 */
	private static final char[] ACCEPTED = "0123456789xX".toCharArray();

	public Step1CardKeyListener(RegisterInfoStep1Activity host) {
	}

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
