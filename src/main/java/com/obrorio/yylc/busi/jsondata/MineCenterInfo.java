/*
 * Gathers a user's summary figures, user info and two lists of type and amount pairs into one
 * Serializable object. The constructor fills display defaults so a fresh instance can be shown
 * before any data arrives. The nested classes are inner, not static, so each holds a link to its
 * enclosing MineCenterInfo, which is serialized along with it.
 */
package com.obrorio.yylc.busi.jsondata;

import java.io.Serializable;
import java.util.ArrayList;

public class MineCenterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public class UserInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String userId;
		public String realName;
		public String cell;
		public String state;
		public String tUserId;
		public String realShowName;
		public String bankState;
		
		public UserInfo() {
			realName="";
			cell="";
		}
	}
	public class FundHoldInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String type;
		public String amount;
	}
	public UserInfo info;
	public ArrayList<FundHoldInfo> profits;
	public ArrayList<FundHoldInfo> assets;
	public String totalAmount;
	public String totalProfit;
	public String totalLoan;
	public String point;
	
	public String datePofit;
	public String profitDate;
	public String profitShowDate;
	
	public String pointsMallUrl;
	
	public String holdAmountTip;
	public String accBalanceTip;
	public String holdAmount;
	public String accBalance;
	
	public String availGiftCount;
	public boolean haveGotGift;
	
	public boolean usedToLoan = false;
	public boolean isNeverTrade;
	
	/**
	 * Amounts start as "0.00" and point as "0", while profitDate, availGiftCount and the UserInfo
	 * fields other than realName and cell stay null.
	 */
	public MineCenterInfo() {
		info=new UserInfo();
		profits=new ArrayList<FundHoldInfo>();
		assets=new ArrayList<FundHoldInfo>();
		totalAmount="0.00";
		totalProfit="0.00";
		totalLoan="0.00";
		point = "0";
		
		datePofit = "0.00";
		profitShowDate = "--月--日";
		
		holdAmountTip="";
		accBalanceTip="";
		holdAmount = "0.00";
		accBalance = "0.00";
	}
}
