/*
 * One entry of AuthListInfo; it is Serializable so the list holding it can be serialized too.
 */
package com.obrorio.yylc.busi.jsondata;

import java.io.Serializable;

/**
 * One way of raising the card limit ("Face_Auth", "Cert_And_Bank_Auth", ...), with the working
 * days its check takes.
 */
public class AuthTypeInfo implements Serializable {
	public String authTypeEnum;
	public String title;
	public String desc;
	public String iconUrl;
	public String workDay;
}
