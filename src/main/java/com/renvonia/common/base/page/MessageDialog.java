/*
 * PageSupport calls showChoices with the button labels and actions as parallel arrays, one action
 * per button.
 */
package com.renvonia.common.base.page;

/**
 * Shows a message, or a message with buttons whose action names are router URLs.
 */
public interface MessageDialog {
    void showMessage(CharSequence message);

    void showChoices(String title, CharSequence message, String[] actions, String[] actionNames);
}
