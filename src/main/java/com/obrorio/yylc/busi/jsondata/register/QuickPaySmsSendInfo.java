/*
 * The same two texts as the card-check SMS answer, plus the amount as text.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Answer to a quick-pay SMS; serialNo and smsToken go back with the code.
 */
public class QuickPaySmsSendInfo extends YYLCBaseResult {
	public String amount;
	public String serialNo;
	public String smsToken;
}
