/*
 * Summary of the user's assets for the personal page. Amount fields default to "0.00", so a value
 * that is never set still shows a zero rather than null. profitShowDate and pointsMallUrl have no
 * default and may stay null.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class MineInfo extends YYLCBaseResult {

	/**
	 * 总资产
	 */
	public String totalAmount = "0.00";

	/**
	 * 每天收益
	 */
	public String profitDate = "0.00";

	/**
	 * 总收益
	 */
	public String totalProfit = "0.00";

	/**
	 * 持有资产
	 */
	public String holdAmount = "0.00";

	/**
	 * 账户余额
	 */
	public String accAmount = "0.00";

	public String treasureAmount = "0.00";

	// 昨日收益
	public String datePofit = "0.00";

	// 昨日收益名称(昨日收益或近７日年化)
	public String profitShowDate;

	/** 是否为未交易用户 */
	public boolean neverTrade;

	public String pointsMallUrl;
}
