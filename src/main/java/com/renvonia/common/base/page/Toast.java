/*
 * The one-argument forms carry no type; the toasts a view model sends are built with type -1.
 */
package com.renvonia.common.base.page;

/**
 * Toasts of a page; the type tells success, failure or plain text apart.
 */
public interface Toast {
    void showToast(int type, String msg);

    void showToast(int type, int msgId);

    void showToast(String msg);

    void showToast(int msgId);
}
