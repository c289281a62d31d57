/*
 * Shows a forced re-login prompt through the shared DialogQueue. It posts a dialog time-out event,
 * then enqueues a dialog at enforce priority. Confirming opens the login page, and dismissing
 * frees the queue slot.
 */
package com.renvonia.module.global;

import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.page.impl.TempDialogFragment;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.account.AccountService;
import com.renvonia.module.base.dialog.DialogItem;
import com.renvonia.module.base.dialog.DialogQueue;
import com.renvonia.module.base.dialog.Priority;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.util.StringUtils;

public class LoginDialogServiceImpl implements LoginDialogService {
    @Override
    public void showLoginDialog(final FragmentActivity activity, String message) {
        // Nothing is posted or queued for a missing or finishing activity.
        if (activity == null || activity.isFinishing())
            return;

        // The event is posted before the dialog is queued, so listeners hear about it even though
        // the dialog itself may appear later.
        com.syvilor.common.event.EventCenter.post(new EventMessage("event_dialog_time_out"));
        // A null or empty message falls back to the default re-login text.
        final String content = StringUtils.isEmpty(message) ? "为保障账户信息，请重新登录" : message;

        DialogItem request = DialogItem.create(Priority.ENFORCE, new DialogItem.DialogFactory() {

            @Override
            public DialogPage createDialog(final DialogItem dialogRequest) {
                CommonDialog dlg = AgreementDialogs.show(activity, content, new CommonDialog.ConfirmButton() {
                    @Override
                    public boolean canDismiss(DialogPage page) {
                        // The login page opens first, then the base button decides whether the
                        // dialog closes.
                        ServiceLocator.get(AccountService.class).toLogin(activity);
                        return super.canDismiss(page);
                    }
                });

                dlg.setOnDismissListener(new TempDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the current entry and releasing this request lets the queue
                        // move on to the next dialog. Without this, later dialogs would stay
                        // blocked.
                        DialogQueue.getInstance().clearCurrent();
                        DialogQueue.getInstance().release(dialogRequest);
                    }
                });
                return dlg;
            }
        });

        DialogQueue.getInstance().enqueue(request);
    }
}
