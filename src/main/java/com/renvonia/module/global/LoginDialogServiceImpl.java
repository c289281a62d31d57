package com.renvonia.module.global;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.page.impl.TempDialogFragment;
import com.renvonia.common.base.view.dialog.DialogHelper;
import com.renvonia.common.mis.ServiceRegistry;
import com.renvonia.module.account.AccountService;
import com.renvonia.module.base.dialog.DialogManager;
import com.renvonia.module.base.dialog.DialogRequest;
import com.renvonia.module.base.dialog.Priority;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.syvilor.common.event.model.Event;
import com.syvilor.common.util.StringUtils;

public class LoginDialogServiceImpl implements LoginDialogService {
    @Override
    public void showLoginDialog(final FragmentActivity activity, String message) {
        // A finishing activity cannot host a dialog, so nothing is shown or posted.
        if (activity == null || activity.isFinishing())
            return;

        // Posted before the dialog is queued, so listeners hear of the timeout even while the
        // dialog waits behind others.
        com.syvilor.common.event.EventCenter.post(new Event("event_dialog_time_out"));
        final String content = StringUtils.isEmpty(message) ? "为保障账户信息，请重新登录" : message;

        // ENFORCE priority ranks this dialog above others in DialogManager's queue.
        DialogRequest request = DialogRequest.create(Priority.ENFORCE, new DialogRequest.DialogFactory() {

            @Override
            public DialogPage createDialog(final DialogRequest dialogRequest) {
                // The dialog is built only when DialogManager dequeues the request, not at call
                // time.
                CommonDialog dlg = DialogHelper.showAlertDialog(activity, content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceRegistry.get(AccountService.class).toLogin(activity);
                    }
                });

                dlg.setOnDismissListener(new TempDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Both steps are needed on dismiss. Without them the manager keeps this
                        // request as current and queued dialogs are never shown.
                        DialogManager.getInstance().clearCurrent();
                        DialogManager.getInstance().release(dialogRequest);
                    }
                });
                return dlg;
            }
        });

        DialogManager.getInstance().enqueue(request);
    }
}
