/*
 * Holds three int counts, each 0 until set, without the YYLCBaseResult fields.
 */
package com.obrorio.yylc.busi.jsondata;

public class TradeCountInfo {
	/**
	 * 总流水数
	 **/
	public int totalNum;
	/**
	 * 申购数
	 **/
	public int purchaseNum;
	/**
	 * 赎回数
	 **/
	public int redeemNum;
}
