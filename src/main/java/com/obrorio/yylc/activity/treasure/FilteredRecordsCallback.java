/*
 * Handles filtered record pages exactly as AllRecordsCallback does, without overriding anything.
 */
package com.obrorio.yylc.activity.treasure;

/** A page of the records of one type and state. */
public class FilteredRecordsCallback extends AllRecordsCallback {

	public FilteredRecordsCallback(TreasureRecordActivity host) {
		super(host);
	}
}
