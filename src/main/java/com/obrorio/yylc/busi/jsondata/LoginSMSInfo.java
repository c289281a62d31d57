/*
 * Adds userId, key and three boolean flags, each false until set, to the shared YYLCBaseResult
 * fields.
 */
package com.obrorio.yylc.busi.jsondata;

public class LoginSMSInfo extends YYLCBaseResult {
	public String userId;
	public boolean newUser;
	public boolean realNameState;
	public boolean loginPwdState;
	public String key;
}
