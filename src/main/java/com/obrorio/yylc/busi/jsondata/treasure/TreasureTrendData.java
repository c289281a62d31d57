/*
 * A single key and value pair of text, used as one point in the rate and profit series lists.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class TreasureTrendData extends YYLCBaseResult {
	public String key;
	public String value;
}
