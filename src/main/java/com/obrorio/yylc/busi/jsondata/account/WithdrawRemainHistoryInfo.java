/*
 * Paged withdrawal history with a page number and a list of records; datas has no initialiser and
 * may be null.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.util.ArrayList;

public class WithdrawRemainHistoryInfo extends SimplePagerResult {

	/**
	 * Inner (non-static) class, so each record needs an enclosing WithdrawRemainHistoryInfo
	 * instance to be created.
	 */
	public class WithdrawRemainHistoryItemInfo {

		// 提现金额
		public String amount;

		// 状态 是否已完成 [Y为已完成，N为处理中]
		public String complete;

		// 提现记录的流水号
		public String no;

		// 状态(重要)
		public String state;

		// 交易笔记
		public String memo;

		// 申请日期
		public String date;

		// 动作
		public String action;
	}

	public int pageNum;

	public ArrayList<WithdrawRemainHistoryItemInfo> datas;
}
