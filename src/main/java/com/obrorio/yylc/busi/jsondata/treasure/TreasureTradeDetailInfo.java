/*
 * Detail of one trade: its type, amount and time, then a list of process steps, each with a title,
 * a done flag and description lines.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class TreasureTradeDetailInfo extends YYLCBaseResult {

	public String tradeType;
	public String tradeVol;
	public String tradeDateTime;
	public ArrayList<TreasureTradeDetailInfo.TreasureTradeProcessInfo> tradeProcessList;

	public static class TreasureTradeProcessInfo extends YYLCBaseResult {
			public String title;
			public boolean done;
			/**
			 * Null when a step has no description lines.
			 */
			public ArrayList<String> descList = null;


		}
}
