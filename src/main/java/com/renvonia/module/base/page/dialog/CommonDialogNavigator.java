/*
 * Routes MessageDialog calls onto CommonDialog. showMessage shows only the message with the
 * default button. showChoices builds one or two buttons labelled from actions; each button's tap
 * runs the matching actionNames entry through Router, then closes the dialog.
 */
package com.renvonia.module.base.page.dialog;

import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.page.MessageDialog;
import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.router.Router;
import com.syvilor.common.util.StringUtils;

public class CommonDialogNavigator implements MessageDialog {
    private FragmentActivity activity;

    public CommonDialogNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(CharSequence charSequence) {
        CommonDialog.newBuilder(activity).setMessage(charSequence).build();

    }

    @Override
    public void showChoices(String title, CharSequence charSequence, final String[] actions, final String[] actionNames) {

        // If either array is empty, no dialog is shown; actionNames needs an entry for each label
        // that is used.
        if (actions.length == 0 || actionNames.length == 0) {
            return;
        }
        // Only one or two actions produce a dialog; three or more fall through and nothing is
        // shown.
        if (actions.length == 1) {
            CommonDialog.newBuilder(activity).setTitle(title).setMessage(charSequence).setButtons(new CommonDialog.SimpleDialogButton(actions[0]) {
                @Override
                public boolean canDismiss(DialogPage fragment) {
                    // An empty route skips Router, but the button still closes the dialog, because
                    // super.canDismiss returns true.
                    if (StringUtils.isNotEmpty(actionNames[0])) {
                        Router.execute(actionNames[0]);
                    }
                    return super.canDismiss(fragment);
                }
            }).build();
        } else if (actions.length == 2) {
            // Index 0 becomes the left button and index 1 the right.
            CommonDialog.newBuilder(activity).setTitle(title).setMessage(charSequence).setButtons(new CommonDialog.SimpleDialogButton(actions[0]) {
                @Override
                public boolean canDismiss(DialogPage fragment) {
                    if (StringUtils.isNotEmpty(actionNames[0])) {
                        Router.execute(actionNames[0]);
                    }
                    return super.canDismiss(fragment);
                }
            }, new CommonDialog.SimpleDialogButton(actions[1]) {
                @Override
                public boolean canDismiss(DialogPage fragment) {
                    if (StringUtils.isNotEmpty(actionNames[1])) {
                        Router.execute(actionNames[1]);
                    }
                    return super.canDismiss(fragment);
                }
            }).build();
        }

    }
}
