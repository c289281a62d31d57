/*
 * Static shortcuts that build a CommonDialog from a message, an optional title and buttons. The
 * third overload hands off to ConfirmAgreementDialog.
 */
package com.renvonia.common.base.view.dialog;

import android.support.v4.app.FragmentActivity;

import com.renvonia.module.base.page.dialog.CommonDialog;

/**
 * Message dialogs of the module pages, shown at once through CommonDialog.
 */
public class AgreementDialogs {

    public static CommonDialog show(FragmentActivity activity, CharSequence message, CommonDialog.DialogButton... buttons) {
        return CommonDialog.newBuilder(activity).setMessage(message).setButtons(buttons).build();
    }

    public static CommonDialog show(FragmentActivity activity, String title, CharSequence message, CommonDialog.DialogButton... buttons) {
        return CommonDialog.newBuilder(activity).setTitle(title).setMessage(message).setButtons(buttons).build();
    }

    /**
     * The argument types pick this overload: a String plus an OnConfirmListener, not varargs
     * buttons, routes here.
     */
    public static CommonDialog show(FragmentActivity activity, String htmlProtocol, ConfirmAgreementDialog.OnConfirmListener listener) {
        return ConfirmAgreementDialog.show(activity, htmlProtocol, listener);
    }
}
