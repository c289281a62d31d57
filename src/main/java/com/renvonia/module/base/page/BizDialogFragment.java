/*
 * Base dialog fragment that keeps itself subscribed to the event center from view binding until it
 * is destroyed.
 */
package com.renvonia.module.base.page;

import com.renvonia.common.base.page.impl.TempDialogFragment;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog page of the modules; like BizFragment it hears the event bus from view binding until it
 * is destroyed.
 */
public abstract class BizDialogFragment<VM extends BizViewModel> extends TempDialogFragment<VM> {

    @Override
    public void beforeViewBind() {
        super.beforeViewBind();
        // beforeViewBind can run again when the view is rebuilt, and the event bus rejects a
        // second registration of the same subscriber, hence the check.
        if (!EventCenter.isRegistered(this)) {
            EventCenter.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(EventMessage message) {
    }
}
