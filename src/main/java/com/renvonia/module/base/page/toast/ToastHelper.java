/*
 * Shows toasts through ToastUtils. The resource-id overloads first resolve the string with the
 * context captured when the helper is created, and every overload ends in ToastUtils.show, passing
 * only the message.
 */
package com.renvonia.module.base.page.toast;

import android.content.Context;

import com.renvonia.common.base.page.Toast;
import com.renvonia.module.base.AppContextHolder;

public class ToastHelper implements Toast {
    private Context context = AppContextHolder.getContext();

    @Override
    public void showToast(int type, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showToast(int type, int msgId) {
        showToast(type, context.getResources().getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        showToast(-1, msg);
    }

    @Override
    public void showToast(int msgId) {
        showToast(context.getResources().getString(msgId));
    }
}
