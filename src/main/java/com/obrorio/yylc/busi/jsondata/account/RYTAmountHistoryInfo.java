package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.SimplePagerResult;

/**
 * next (from SimplePagerResult) signals whether a further page exists.
 */
public class RYTAmountHistoryInfo extends SimplePagerResult {
}
