/*
 * Describes one fund in a product list, with many display strings and an optional history list of
 * HisInfo rows. It does not extend YYLCBaseResult and has no constructor, so every field, his
 * included, is null until filled. Fields such as jzrq, qrsy and wfsy share names with HisInfo
 * fields but are separate values.
 */
package com.obrorio.yylc.busi.jsondata;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductListItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * HisInfo is Serializable so that an entry with a non-empty his list can be serialized.
	 */
	public class HisInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String jzrq;
		public String qrsy;
		public String wfsy;
	}
	
	/**基金代码。*/
	public String jjdm;
	
	public String nhsy;
	public String jjjz;
	/**基金公司名称*/
	public String jjgs;
	public String transferCycle;
	/**风险等级描述*/
	public String securityLevelDesc;
	public String hb1y;
	/**基金名称。*/
	public String jjmc;
	public String cost;
	public String zfxz;
	public String tip;
	public String tipColor;
	public String state;
	public String startMsg;

	/**
	 * HisInfo is an inner class, so serializing this list also writes the enclosing instance that
	 * each entry holds.
	 */
	public ArrayList<HisInfo> his;
	public String icon, fundIntroduce;
	public String fd,fundType;
	public String fundCompanyLogoUrl;
	public String detailImageUrl;
	public String shbz;
	public String redeemFeeRate;
	public String fee;
	public String securityLevel;
	public String fundTrend;
	public String prodType;
	public String jjfl;
	public String jzrq;
	public String multi;
	public String wfsy;
	public String jjgm;
	public String hb1n;
	public String hb3y;
	public String hbjn;
	public String sgbz;
	public String hb6y;
	public String ygrs;
	public String descValue;
	public String descName;
	public String feeMsg;
	
	public String jgyh;
	public String zsgje;
	public String ssgs;
	public String qrsy;
	public String recommendFlag;

	public String fundSecurity;
	public String fundTypeName;
	public String fundTypeDesc;
	public String jjzq;
	public String rjje;
	public String startBuy;
	public String zgmbs;
}
