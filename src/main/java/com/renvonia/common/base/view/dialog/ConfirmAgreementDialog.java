/*
 * Builds a titled CommonDialog whose message is the given HTML rendered as styled text. It has a
 * cancel button and an accept button.
 */
package com.renvonia.common.base.view.dialog;

import android.support.v4.app.FragmentActivity;
import android.text.Html;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.module.base.page.dialog.CommonDialog;

/**
 * Asks the user to accept agreements not yet ticked (the agreement sentence with its links);
 * accepting goes on with what waited for it.
 */
public class ConfirmAgreementDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static CommonDialog show(FragmentActivity activity, String htmlProtocol, final OnConfirmListener listener) {
        // Html.fromHtml turns tags such as links into spans; plain text passes through unchanged.
        return CommonDialog.newBuilder(activity).setTitle("协议确认").setMessage(Html.fromHtml(htmlProtocol))
                .setButtons(new CommonDialog.CancelButton(), new CommonDialog.SimpleDialogButton("同意并继续") {
                    @Override
                    public boolean canDismiss(DialogPage fragment) {
                        // The accept button runs the listener first and then lets the base button
                        // decide on dismissal; the listener must not be null, as it is called
                        // without a check.
                        listener.onConfirm();
                        return super.canDismiss(fragment);
                    }
                }).build();
    }
}
