/*
 * A name, a code and an icon link, shared by every picker level.
 */
package com.obrorio.yylc.busi.jsondata.register;

/**
 * One row of a bank, province, city or branch picker.
 */
public class BankSelectItemInfo {
	public String name;
	public String code;
	public String iconUrl;
}
