/*
 * Common fields parsed from server replies, with accessors for success and the error text.
 */
package com.renvonia.common.model;

/**
 * Base of the server's answers: success flags, the failure message, and the session flags.
 */
public class HttpResult {
    public boolean succ;
    public boolean is_succ;
    public boolean timeout;
    public boolean overdue;
    public String err_msg;

    public boolean isSuccess() {
        // True when either success flag is set.
        return succ || is_succ;
    }

    public String getErrorMsg() {
        return err_msg;
    }
}
