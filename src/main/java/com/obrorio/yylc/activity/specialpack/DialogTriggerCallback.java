/*
 * Lets ImageDialogManager ask a screen to show its stored pop-up dialog.
 */
package com.obrorio.yylc.activity.specialpack;

/** A screen that can show the pending image dialog. */
public interface DialogTriggerCallback {
	void showEventDialog();
}
