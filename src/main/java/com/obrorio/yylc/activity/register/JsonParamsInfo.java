/*
 * Plain holder with three public string fields and no behaviour.
 */
package com.obrorio.yylc.activity.register;

/**
 * Parameters of the raise-limit request, passed as JSON in the intent extras.
 */
public class JsonParamsInfo {
	public String thirdChannel;
	public String bizType;
	public String bizData;
}
