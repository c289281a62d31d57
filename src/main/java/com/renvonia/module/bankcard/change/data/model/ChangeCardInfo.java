/*
 * The answer of depository/cardInfo.do, loaded when the change-card page opens and again on retry.
 */
package com.renvonia.module.bankcard.change.data.model;

import com.renvonia.common.model.HttpResult;

/** The depository account's holder and its card now (the card number as the server encodes it). */
public class ChangeCardInfo extends HttpResult {
    public String realName;
    public String encryptedCardNo;
}
