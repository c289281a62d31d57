/*
 * The bank code, name and icon link returned for a card number.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * The bank a card number belongs to, found by its first digits.
 */
public class CardBinInfo extends YYLCBaseResult {
	public String bankCode;
	public String bankName;
	public String bankIconUrl;
}
