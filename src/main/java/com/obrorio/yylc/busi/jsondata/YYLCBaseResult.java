/*
 * Supplies the succ, is_succ, timeout and overdue flags and err_msg that most result classes here
 * extend.
 */
package com.obrorio.yylc.busi.jsondata;

public class YYLCBaseResult {
	public boolean succ;
	public boolean is_succ;
	public boolean timeout;
	public boolean overdue;
	public String err_msg;
}
