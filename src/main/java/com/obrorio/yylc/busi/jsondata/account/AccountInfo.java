/*
 * Paged response with account-wide totals and a list of per-fund holdings. Amounts, dates and even
 * flags arrive as strings, so callers must parse them before doing arithmetic or comparisons. The
 * constructor creates an empty infos list, so a response with no holdings can be iterated without
 * a null check, as long as nothing later sets the field to null.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountInfo extends SimplePagerResult {
	public String totalAmount;

	public String unConfirmPurchaseAmt;

	public String unConfirmRedeemVol;

	public String profitDate;

	public String totalDateProfit;

	public String totalIncome;

	public String totalProfit;

	public String totalMarketValue;

	/**
	 * Held as a String rather than a boolean, so test its text instead of treating it as a flag.
	 */
	public String isNeverTrade;

	public String dataDateNotice;

	public String dataData;

	public ArrayList<AccountFundInfo> infos;

	public AccountInfo() {
		infos = new ArrayList<AccountFundInfo>();
	}

	/**
	 * One holding row. It is static nested, so it can be created without an outer AccountInfo. It
	 * is Serializable with a fixed serialVersionUID, so the version check on serialized instances
	 * stays stable while the field set is unchanged.
	 */
	public static class AccountFundInfo implements Serializable {

		private static final long serialVersionUID = 5265315183559231789L;

		public String icon;

		public String fundName;

		public String fundCode;

		public String fundType;

		// 在途金额（购买时）
		public String unConfirmPurchaseAmt;

		// 在途金额（赎回时）
		public String unConfirmRedeemVol;

		public String status;

		public String dataDate;

		public String profitDate;

		public String totalAmt;

		// 万份收益
		public String wfsy;

		// 七日年化
		public String qrsy;

		public String hb1n;

		public String nhsy;

		// 收益
		public String income;

		// 转让保证
		public String zrbz;
		// 赎回保证
		public String shbz;
		// 申购保证金比例
		public String sgbz;
		
		// 收益率文案
		public String profitNotice;

		public String startBuy;

		public String latestRedeemDate;

		public String latestTransferDate;

		public String productCharge;

		public String handlingCharge;

		public String refundDate;

		public String availVol;

		public String balanceVol;

		// 当日可赎回金额
		public String todayRedeemAvailAmt;

		public String transferPeriod;

		// 提示文案
		public String tip;

		public String redeem;
		
		public String unConfirmTransferAmt;
		
		public String dateProfit;
	}
}
