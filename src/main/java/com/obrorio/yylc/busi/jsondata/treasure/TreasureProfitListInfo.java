package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * One page of profit entries; itemList stays null when absent and next defaults to false.
 */
public class TreasureProfitListInfo extends YYLCBaseResult {

	public int pageNum;
	public int totalPages;
	public String item;
	public String maxItem;
	public ArrayList<TreasureTrendData> itemList = null;
	public boolean next = false;
	/** Whether a further page of profit records follows. */
	public boolean nextPageFlag;
	/** The total profit as a number text, and as shown. */
	public String sumProfitValue;
	public String sumProfit;
	/** Profit per 10,000 and the annual yield, as shown in the header. */
	public String wfsy;
	public String nhsy;
	/** The records of this page. */
	public ArrayList<TreasureProfitItemInfo> prodTransInfoList;
	/** Where the page leads when the user asks for more. */
	public String redirectActionUrl;
}
