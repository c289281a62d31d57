/*
 * Immutable toast request; only one of message and messageId is set, and the other stays null or
 * 0.
 */
package com.renvonia.common.base.page.viewmodel;

/**
 * A toast a view model asks its page to show: a text or a string resource.
 */
public class ToastEvent {
    public final int type;
    public final String message;
    public final int messageId;

    public ToastEvent(int type, String message) {
        this.type = type;
        this.message = message;
        // messageId is 0 in this form, so a text toast never also carries a resource id.
        this.messageId = 0;
    }

    public ToastEvent(int type, int messageId) {
        this.type = type;
        this.message = null;
        this.messageId = messageId;
    }
}
