/*
 * Plain holder with two public fields; modifyMode defaults to false and applyNo to null.
 */
package com.obrorio.yylc.activity.register;

/**
 * What the card-check screen is told by its caller: a change (modifyMode) needs the applyNo of the
 * change application.
 */
public class QuickCheckPassParams {
	public boolean modifyMode;
	public String applyNo;
}
