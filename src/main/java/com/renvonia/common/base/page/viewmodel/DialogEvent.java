/*
 * Immutable except for actions, which is set after construction and read by PageSupport alongside
 * buttons. A null or empty buttons array makes PageSupport show a plain message.
 */
package com.renvonia.common.base.page.viewmodel;

/**
 * A message dialog a view model asks its page to show; each button may carry a router URL.
 */
public class DialogEvent {
    public final boolean show;
    public final String title;
    public final String message;
    public final String[] buttons;
    public final boolean cancelable;
    /**
     * Parallel to buttons; when null, PageSupport uses one null per button.
     */
    public String[] actions;

    public DialogEvent(boolean show, String title, String message, String[] buttons, boolean cancelable) {
        this.show = show;
        this.title = title;
        this.message = message;
        this.buttons = buttons;
        this.cancelable = cancelable;
    }
}
