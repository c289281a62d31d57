/*
 * Response type with no fields of its own; only the inherited base result data is carried.
 */
package com.obrorio.yylc.busi.jsondata.account;

import com.obrorio.yylc.busi.jsondata.YYLCBaseResult;

public class InvestRepaidInfo extends YYLCBaseResult {

}
