/*
 * Answer of the password check, handed to PayPasswordCallback.onSuccess.
 */
package com.renvonia.module.financing.paydesk.data.model;

import com.renvonia.common.model.HttpResult;

/** The trade password accepted for the order. */
public class PayPasswordResult extends HttpResult {
    public String orderKey;
}
