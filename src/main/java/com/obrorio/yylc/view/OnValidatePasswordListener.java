/*
 * Called after the dialog has already closed; no password is passed to the listener.
 */
package com.obrorio.yylc.view;

/** The trade password was entered in a PasswordDialog. */
public interface OnValidatePasswordListener {
	void onPasswordValidated();
}
