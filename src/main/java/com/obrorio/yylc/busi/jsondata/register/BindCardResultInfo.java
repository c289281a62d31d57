/*
 * Only payXml is added to the fields inherited from YYLCBaseResult.
 */
package com.obrorio.yylc.busi.jsondata.register;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

/**
 * Bind-card answer; a non-empty payXml asks for a small payment through the bank plugin first.
 */
public class BindCardResultInfo extends YYLCBaseResult {
	public String payXml;
}
