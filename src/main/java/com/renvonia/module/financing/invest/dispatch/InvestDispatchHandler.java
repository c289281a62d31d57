package com.renvonia.module.financing.invest.dispatch;

import android.support.annotation.NonNull;

import com.renvonia.common.base.web.WebContainer;
import com.renvonia.common.base.web.biz.handler.BaseBizHandler;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.model.MessageEvent;
import com.syvilor.common.web.dispatch.model.Action;

public class InvestDispatchHandler extends BaseBizHandler {

    @NonNull
    @Override
    protected Action handle(WebContainer container, Action action, Object o) {
        String v = "";
        EventCenter.post(new MessageEvent(v));
        return complete(action);
    }
}
