/*
 * Holds account flags and profile fields and does not extend YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata;

public class UserAccountInfo {
	/**
	 * 是否有登录密码
	 * */
	public boolean setLoginPw;
	/**
	 * 是否开户 
	 * */
	public boolean authPass;
	/**
	 * 是否有交易密码 
	 * */
	public boolean setTradePw;
	
	public String name;
	public String cell;
	public int cardNum;
	public int addressNum;
	public String imgUrl;
	public boolean setImg;
	
	public String certNo;
	
	/**
	 * Sets the same values Java already gives these fields; name, cell, imgUrl and certNo stay
	 * null.
	 */
	public UserAccountInfo() {
		setLoginPw = false;
		authPass = false;
		setTradePw = false;
		
		cardNum = 0;
		addressNum = 0;
		setImg = false;
	}
}
