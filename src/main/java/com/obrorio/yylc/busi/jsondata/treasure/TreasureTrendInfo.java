/*
 * Two series of key-value points, one for each rate kind, both null until set.
 */
package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

public class TreasureTrendInfo extends YYLCBaseResult {

	public ArrayList<TreasureTrendData> wfsyList = null;
	public ArrayList<TreasureTrendData> qrnhList = null;
}
