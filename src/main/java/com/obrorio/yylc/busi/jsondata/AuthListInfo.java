/*
 * Serializable, and so is each AuthTypeInfo, so the whole object can be put in an Intent extra.
 */
package com.obrorio.yylc.busi.jsondata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The raise-limit list; authType and thirdChannel are set by the screen before it hands the info
 * on.
 */
public class AuthListInfo extends YYLCBaseResult implements Serializable {
	public String title;
	public String fundCode;
	public String authType;
	public String thirdChannel;
	/**
	 * Starts empty rather than null.
	 */
	public ArrayList<AuthTypeInfo> listAuthTypes = new ArrayList<AuthTypeInfo>();
}
