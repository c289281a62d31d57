/*
 * Adds a single userId string to the YYLCBaseResult fields.
 */
package com.obrorio.yylc.busi.jsondata;

public class ValidateForgetLoginPwdInfo extends YYLCBaseResult {
	public String userId;
}
