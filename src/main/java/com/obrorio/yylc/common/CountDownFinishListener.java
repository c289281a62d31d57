/*
 * A single-method callback, so a screen can implement it as an anonymous class.
 */
package com.obrorio.yylc.common;

/** A countdown view reached zero; alreadyOver is true when the end time had passed at the start. */
public interface CountDownFinishListener {
	void onCountDownFinish(boolean alreadyOver);
}
