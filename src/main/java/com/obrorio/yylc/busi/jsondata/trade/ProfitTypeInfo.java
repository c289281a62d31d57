package com.obrorio.yylc.busi.jsondata.trade;

import java.util.ArrayList;

public class ProfitTypeInfo {
	public ArrayList<ProfitTypeInfo$ProfitTypeItemInfo> profitTypes ;
	
	/**
	 * Creates the list up front so profitTypes is never null after construction.
	 */
	public ProfitTypeInfo()
	{
		profitTypes = new ArrayList<ProfitTypeInfo$ProfitTypeItemInfo>();
	}
}
