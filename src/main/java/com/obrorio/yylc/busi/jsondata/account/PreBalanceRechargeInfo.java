/*
 * Data shown before a balance recharge: channel, bank card details, limit and tip texts, and the
 * agreement list for quick pay. contractDatas is created empty in the constructor, so it can be
 * iterated even when no agreements are sent, unless it is later set to null. lowLimit and maxLimit
 * are ints, while the other amounts here are strings.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;
import com.obrorio.yylc.busi.jsondata.register.QuiclPayContractInfo;

import java.util.ArrayList;
import java.util.List;

public class PreBalanceRechargeInfo extends YYLCBaseResult {

	/**
	 * 渠道
	 */
	public String payChannel;

	/**
	 * 第三方支付网关, 如果不是网关支付，则为空
	 */
	public String thirdChannel;

	public boolean needAuth;

	/**
	 * 是否快捷充值
	 */
	public boolean quickPay;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 银行机构号 bankAccount, bankName
	 */
	public String bankAccount;

	public String bankName;

	public String bankImgUrl;

	public String limitNote;

	/**
	 * rgb(fa3e3e)颜色提示。
	 */
	public String cellTip;

	/**
	 * rgb(f8955d)颜色提示。
	 */
	public String secTip;

	/**
	 * 最低限额
	 */
	public int lowLimit;

	/**
	 * 最高限额
	 */
	public int maxLimit;

	/**
	 * 协议列表
	 */
	public List<QuiclPayContractInfo> contractDatas;
	
	public String btnTip;
	// 快捷支付图片Url
	public String quickPayImgUrl;

	public PreBalanceRechargeInfo() {
		contractDatas = new ArrayList<QuiclPayContractInfo>();
	}
}
