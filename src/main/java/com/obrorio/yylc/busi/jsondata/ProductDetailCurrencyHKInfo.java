/*
 * Holds the fields of one fund detail page, every one a string. Serialization keeps only the
 * fields declared here; the inherited YYLCBaseResult fields are reset by its no-argument
 * constructor on reading.
 */
package com.obrorio.yylc.busi.jsondata;

import java.io.Serializable;

/**
 * 
 *　港币基金详情页json
 *
 * */
public class ProductDetailCurrencyHKInfo extends YYLCBaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**基金代码。*/
	public String jjdm;
	
	public String nhsy;
	public String qrsy;
	public String wfsy;
	public String zsgje;
	
	public String hb6y;
	public String hb1n;
	
	public String icon,fee,fundSecurity,jjmc,jjgs,jjzq;
	public String fd,fundType,fundTypeName;
	public String detailImageUrl,zgmbs,ssgs,sgbz;
	public String jjgm,yhhq,rjje,jzrq,ygrs, startBuy;
	public String fundTrend;
	public String fundCompanyLogoUrl;
	/**基金简介*/
	public String fundIntroduce;
	public String securityTip;
}
