/*
 * Fixes the type to ERROR; the code and message pass straight to ViewState.
 */
package com.renvonia.common.base.viewstate;

/**
 * A failure answer from the server: its code and message.
 */
public class ErrorState extends ViewState {
    public ErrorState(int code, String message) {
        super(ERROR, code, message);
    }
}
