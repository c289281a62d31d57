/*
 * Adds session fields such as token, userId and key to the shared YYLCBaseResult flags; all are
 * strings except loginPwdState, which defaults to false.
 */
package com.obrorio.yylc.busi.jsondata;

public class LoginRegisterInfo extends YYLCBaseResult {
	public String token;
	public String userId;
	public String isNeverTrade;
	public String tUserId;
	public String userState;
	public String key;
	public String pageCode;
	public String pollCode;
	public String verify;
	public String state;
	public String setPayPs;
	
	public boolean loginPwdState;
}
