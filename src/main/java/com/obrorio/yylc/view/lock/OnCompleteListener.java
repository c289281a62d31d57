/*
 * LocusPassWordView calls this on ACTION_UP, only when at least one point was reached.
 */
package com.obrorio.yylc.view.lock;

/** Called when the finger leaves the gesture grid, with the drawn path as "0,1,2,..." */
public interface OnCompleteListener {
	void onPasswordComplete(String password);
}
