package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * One trade row; every field is kept as a string as received.
 */
public class TreasureTradeInfo$TreasureTradeItem extends YYLCBaseResult {
		public String tradeType;
		public String tradeVol;
		public String status;
		public String tradeDateTime;
		public String voucherNo;


	}
