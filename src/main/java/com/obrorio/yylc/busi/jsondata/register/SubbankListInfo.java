/*
 * A list of branches as BankSelectItemInfo rows, starting empty.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

import java.util.ArrayList;

/**
 * Branches of one bank in one city.
 */
public class SubbankListInfo extends YYLCBaseResult {
	public ArrayList<BankSelectItemInfo> subs = new ArrayList<BankSelectItemInfo>();
}
