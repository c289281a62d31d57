/*
 * List of profit types, each pairing a display name with its code; the constructor creates the
 * list, so a new instance does not start with it null.
 */
package com.obrorio.yylc.busi.jsondata.trade;

import java.util.ArrayList;

public class ProfitTypeInfo extends com.obrorio.yylc.busi.jsondata.YYLCBaseResult {
	public ArrayList<ProfitTypeInfo.ProfitTypeItemInfo> profitTypes ;
	
	public ProfitTypeInfo()
	{
		profitTypes = new ArrayList<ProfitTypeInfo.ProfitTypeItemInfo>();
	}

	public static class ProfitTypeItemInfo {
			public String typeName;		// 名称
			public String profitType;	// code
		}
}
