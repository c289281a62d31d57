/*
 * Trade detail result that reuses ProfitDetailInfo's item type for a head item, data and prompt
 * lists that start empty, and a policy link item.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;
import java.util.List;

public class TradeDetailInfo extends YYLCBaseResult{
	public ProfitDetailInfo.TradeProfitDetailItemInfo head; // 头部信息
	public List<ProfitDetailInfo.TradeProfitDetailItemInfo> data = new ArrayList<ProfitDetailInfo.TradeProfitDetailItemInfo>();
	public List<ProfitDetailInfo.TradeProfitDetailItemInfo> prompt = new ArrayList<ProfitDetailInfo.TradeProfitDetailItemInfo>();
	public ProfitDetailInfo.TradeProfitDetailItemInfo policyUrl; //协议
}
