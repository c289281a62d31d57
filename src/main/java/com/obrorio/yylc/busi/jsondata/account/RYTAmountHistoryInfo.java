package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

/**
 * next signals whether a further page exists.
 */
public class RYTAmountHistoryInfo extends SimplePagerResult {
	
    public boolean next;
}
