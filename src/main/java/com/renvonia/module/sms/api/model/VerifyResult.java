/*
 * A plain holder with two public string fields and no logic of its own.
 */
package com.renvonia.module.sms.api.model;

/** An SMS code verified: the token that stands for it in the next request. */
public class VerifyResult {
    public String smsToken;
    public String wand;
}
