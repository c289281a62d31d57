package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordInfo extends SimplePagerResult {
	/**
	 * Extends the pager result with its own pageNum field.
	 */
	public int pageNum; // 页面显示多少
	public String purchase; // 购买
	public String redeem;
	/**
	 * Starts empty, so an empty page is an empty list.
	 */
	public List<TradeRecordInfo$TradeRecordItemInfo> datas = new ArrayList<TradeRecordInfo$TradeRecordItemInfo>();
}
