/*
 * One page of trade records, with paging fields, a next flag that starts false, and a text for
 * purchases still being processed.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class TreasureTradeInfo extends YYLCBaseResult {

	public int pageNum;
	public int totalPages;
	public ArrayList<TreasureTradeInfo.TreasureTradeItem> datas = null;
	public boolean next = false;
	/**
	 * Reads as an empty string rather than null unless overwritten.
	 */
	public String purchaseProcessingText = "";

	/**
	 * One row: type, amount, status, time and a voucher number, all as text.
	 */
	public static class TreasureTradeItem extends YYLCBaseResult {
			public String tradeType;
			public String tradeVol;
			public String status;
			public String tradeDateTime;
			public String voucherNo;


		}
}
