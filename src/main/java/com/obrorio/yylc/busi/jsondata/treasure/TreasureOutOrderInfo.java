package com.obrorio.yylc.busi.jsondata.treasure;

import com.obrorio.yylc.busi.jsondata.common.PageCodeResult;

/**
 * Result of placing a transfer-out order; orderKey identifies the order that was created.
 */
public class TreasureOutOrderInfo extends PageCodeResult {

	public String orderKey;
}
