/*
 * A name and link only; it does not extend YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata.register;

/**
 * A quick-pay contract (agreement) link.
 */
public class QuiclPayContractInfo {
	public String name;
	public String url;
}
