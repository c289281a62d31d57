package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * One trade with its process steps; tradeProcessList is null when the response leaves it out.
 */
public class TreasureTradeDetailInfo extends YYLCBaseResult {

	public String tradeType;
	public String tradeVol;
	public String tradeDateTime;
	public ArrayList<TreasureTradeDetailInfo$TreasureTradeProcessInfo> tradeProcessList;
}
