/*
 * The answer of depository/changeCard.do; both fields are passed on in changeApplyData.
 */
package com.renvonia.module.bankcard.change.data.model;

import com.renvonia.common.model.HttpResult;

/** A card change applied for: the application the depository bank confirms next. */
public class ChangeCardResult extends HttpResult {
    public String applyNo;
    public String proChannel;
}
