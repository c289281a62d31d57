package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * One step of a trade's progress; descList stays null when the response carries no descriptions.
 */
public class TreasureTradeDetailInfo$TreasureTradeProcessInfo extends YYLCBaseResult {
		public String title;
		public boolean done;
		public ArrayList<String> descList = null;


	}
