/*
 * One page of frozen-amount records, with the page number, the page count and a next flag that
 * starts false.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class TreasureFreezeListInfo extends YYLCBaseResult {

	public int pageNum;
	public int totalPages;

	/**
	 * Null until a page of items is set; each item holds a time, a type and an amount as text.
	 */
	public ArrayList<TreasureFreezeListInfo.TreasureFreezeItem> datas = null;
	public boolean next = false;

	public static class TreasureFreezeItem extends YYLCBaseResult {
			public String freezeDatetime;
			public String freezeType;
			public String freezeVol;

		}
}
