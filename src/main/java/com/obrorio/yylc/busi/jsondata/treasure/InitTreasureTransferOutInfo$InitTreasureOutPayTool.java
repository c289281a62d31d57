package com.obrorio.yylc.busi.jsondata.treasure;

/**
 * One payout tool entry; every field is kept as a string exactly as it was received.
 */
public class InitTreasureTransferOutInfo$InitTreasureOutPayTool {
		public String toolAccountNo;
		public String toolTile;
		public String toolType;
		public String toolIcon;
		public String singleAmt;
		public String suffixAccountNo;
		public String limitTotal;
		public String onceWithDrawAmt;
		public String predictDesc;
	}
