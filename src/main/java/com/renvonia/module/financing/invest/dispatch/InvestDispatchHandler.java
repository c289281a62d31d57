/*
 * On every call it posts an EventMessage built from a local string and returns what complete gives
 * for the action. It ignores the container and the payload.
 */
package com.renvonia.module.financing.invest.dispatch;

import android.support.annotation.NonNull;

import com.syvilor.common.web.webcontainer.WebContainer;
import com.renvonia.common.base.web.biz.handler.BaseBizHandler;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.web.dispatch.a.Action;

public class InvestDispatchHandler extends BaseBizHandler<Object> {

    @NonNull
    @Override
    public Action handle(WebContainer container, Action action, Object o) {
        String v = "";
        EventCenter.post(new EventMessage(v));
        return complete(action);
    }
}
