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
	public boolean nextPageFlag;
	public String redirectActionUrl;
	public String sumProfitValue;
	public String sumProfit;
	public String wfsy;
	public String nhsy;
	public ArrayList<TreasureProfitItemInfo> prodTransInfoList;


}
