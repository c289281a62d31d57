/*
 * Server answer to an SMS code request, adding a token to HttpResult.
 */
package com.renvonia.module.mine.common.model;

import com.renvonia.common.model.HttpResult;

/** An SMS code sent: the token the bind (and a voice code for it) refers to. */
public class VerifyCodeResult extends HttpResult {
    public String token;
}
