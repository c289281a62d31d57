/*
 * Holds the detail of one product, with two lists of P2CDetailItem rows and many display strings.
 * Because YYLCBaseResult is not Serializable, Java serialization skips its fields and rebuilds
 * them through its no-argument constructor on reading.
 */
package com.obrorio.yylc.busi.jsondata;

import java.io.Serializable;
import java.util.ArrayList;

public class P2CDetailInfo extends YYLCBaseResult implements Serializable {
	/**
	 * An inner class, so each item holds and serializes a link to its enclosing P2CDetailInfo.
	 */
	public class P2CDetailItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String itemName;
		public String itemDesc;
		public String itemUrl;
		public String itemIcon;
		public String flag;
	}
	public String startBuy;
	public String gmtStart;
	public String gmtEnd;
	public String benxiDesc;
	public String status;
	public String ygrs;
	public String avaiable;
	public String sgbz;
	public String code;
	public String fundType;
	public String fundPeriod;
	public String fundPeriodDesc;
	public String nhsy;
	public String icon;
	public String type;
	public String docRelativeUrl;
	public String fundName;
	public String refundDate;
	public String profitDesc;
	public String specialDesc;
	public String companyDesc;
	public String total;
	public String freeze;
	public String specialBlackDesc;
	public String serverTime;
	/**
	 * These strings and the two lists below start empty rather than null.
	 */
	public String fd = "";
	public String fee = "";
	public String securityTip = "";
	public String benxiIcon = "";
	public String statusIcon = "";
	public String extraAward;
	public ArrayList<P2CDetailItem> upItems = new ArrayList<P2CDetailItem>();
	public ArrayList<P2CDetailItem> items = new ArrayList<P2CDetailItem>();
	public int showTipFlag;
}
