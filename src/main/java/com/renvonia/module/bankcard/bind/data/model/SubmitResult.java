/*
 * The answer type of bankcard/bind.do. Page2ViewModel turns a CARD_ERROR answer into a dialog
 * showing its message and url.
 */
package com.renvonia.module.bankcard.bind.data.model;

import com.renvonia.common.model.HttpResult;

/** Answer of a card bind; a refused one names why (code CARD_ERROR: the card itself) and where to get help. */
public class SubmitResult extends HttpResult {
    public String code;
    public String message;
    public String url;
}
