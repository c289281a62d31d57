package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

public class RemainTradeInfo extends SimplePagerResult {

	/**
	 * Non-static inner class, so each item needs an enclosing RemainTradeInfo.
	 */
	public class RemainTradeItemInfo {

		// 交易日期
		public String date;

		// 类型
		public String type;

		// 交易金额
		public String amount;

		// 状态 是否已完成 [Y为已完成，N为处理中]
		public String complete;

		// 交易笔记
		public String memo;

		// 交易类型
		public String transName;

		// 产品名字
		public String prodName;

		// 交易后金额
		public String balanceAmt;
	}

	// 余额
	public String balance;

	// 余额(含定存)
	public String balanceDef;

	public int pageNum;

	/**
	 * No initializer here, so datas can be null when the response omits it.
	 */
	public ArrayList<RemainTradeItemInfo> datas;

	// 可提现金额（有些用户提现金额小于余额）
	public String withdrawAmount;
	// 可提现金额
	public String availWithdrawAmount;

	// 是否有质押
	public boolean hasImpawn;

	// 质押本金
	public String impawnAmount;

	// 总冻结本金
	public String totalFreezeAmount;
	// 总转出
	public String totalOutAmount;
	// 总存入
	public String totalInAmount;
	// 可提现金额提示
	public String availWithdrawAmtTip;

	// 质押金额提示
	public String impawnAmtTip;
}
