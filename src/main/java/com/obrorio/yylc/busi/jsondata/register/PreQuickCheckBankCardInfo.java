/*
 * Plain text fields: identity, card image and account, and the tips of the reserved-phone and lock
 * states.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Card shown on the reserved-phone check page.
 */
public class PreQuickCheckBankCardInfo extends YYLCBaseResult {
	public String title;
	public String secTip;
	public String realName;
	public String certNo;
	public String bankImgUrl;
	public String bankAccount;
	public String reservedTip;
	public String lockTip;
}
