/*
 * Accepts only the ten digits plus X and x, and reports a plain text input type so the soft
 * keyboard can offer the letter.
 */
package com.obrorio.yylc.activity.others;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** ID-number field: digits and the check letter X only. */
public class GetBackTradePswIdCardKeyListener extends NumberKeyListener {
	private static final char[] ACCEPTED = "0123456789Xx".toCharArray();

	public GetBackTradePswIdCardKeyListener(GetBackTradePswActivity activity) {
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
