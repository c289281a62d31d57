package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * One freeze record; the time, type and volume are kept as strings as received.
 */
public class TreasureFreezeListInfo$TreasureFreezeItem extends YYLCBaseResult {
		public String freezeDatetime;
		public String freezeType;
		public String freezeVol;

	}
