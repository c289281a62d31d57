/*
 * Two texts from the SMS step, kept until the code is sent.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Answer to the card-check SMS; serialNo and smsToken go back with the code.
 */
public class QuickCheckBankCardSmsSendInfo extends YYLCBaseResult {
	public String serialNo;
	public String smsToken;
}
