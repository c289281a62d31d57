/*
 * Gives subclass handlers one-line ways to answer an action: each builds a fixed WebResult and
 * passes it with the action to BaseHandler's invoke, whose Action is returned as is.
 */
package com.renvonia.common.base.web.biz.handler;

import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.dispatch.bean.WebResult;
import com.syvilor.common.web.dispatch.c.BaseHandler;

/**
 * Base of the modules' web action handlers: answers the page with a WebResult (code 0 done or
 * confirmed, 1 cancelled, 2 not handled here, -1 failed).
 */
public abstract class BaseBizHandler<P> extends BaseHandler<P> {

    /**
     * complete and onConfirm build the same success result, so the page cannot tell them apart by
     * the answer alone.
     */
    protected Action complete(Action action) {
        return invoke(action, WebResult.success(null));
    }

    protected Action onConfirm(Action action) {
        return invoke(action, WebResult.success(null));
    }

    protected Action onCancel(Action action) {
        return invoke(action, new WebResult(1, "cancel", null));
    }

    protected Action fallback(Action action) {
        return invoke(action, WebResult.failure(2));
    }

    protected Action onError(Action action) {
        return invoke(action, new WebResult(-1, "error", null));
    }
}
