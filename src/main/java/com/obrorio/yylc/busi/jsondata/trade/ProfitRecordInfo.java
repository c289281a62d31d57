package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;
import java.util.List;

public class ProfitRecordInfo extends YYLCBaseResult {
	/**
	 * Paging flag; datas starts empty so an empty page needs no null check.
	 */
	public boolean next; // 是否有下一页
	public String totalProfit; // 累计收益
	public int pageNum; // 总页数
	public List<ProfitRecordInfo$ProfitRecordItemInfo> datas = new ArrayList<ProfitRecordInfo$ProfitRecordItemInfo>();
}
