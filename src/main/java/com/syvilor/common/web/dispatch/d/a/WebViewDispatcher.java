/*
 * Dispatches bridge calls for one web container. Each handler runs with that container as its
 * context, and Actions are cached per callback key, so repeated calls with the same callback reuse
 * one DefaultAction.
 */
package com.syvilor.common.web.dispatch.d.a;

import android.content.Intent;

import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.dispatch.a.DefaultAction;
import com.syvilor.common.web.dispatch.b.ResultParser;
import com.syvilor.common.web.dispatch.bean.ActionDef;
import com.syvilor.common.web.dispatch.c.Handler2;
import com.syvilor.common.web.dispatch.d.BaseDispatcher;
import com.syvilor.common.web.webcontainer.WebContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * h5 JS接口调用分发器
 */
public class WebViewDispatcher extends BaseDispatcher<String> {

    private WebContainer context;
    private Map<String, Action> actions;

    public WebViewDispatcher(WebContainer context, ResultParser resultParser, List<ActionDef> actionDefs) {
        super(actionDefs, resultParser);
        this.context = context;
        this.actions = new HashMap<>();
    }

    @Override
    protected void doDispatch(Handler2 handler2, Action cb, Object args) {
        handler2.handle(context, cb, args);
    }

    @Override
    public Action createAction(String callback, String actionAlias) {
        // The JS callback name takes priority; the alias becomes the key only when no callback
        // name was given. Any repeated key returns the cached Action, so two calls that share a
        // callback share one instance and its container.
        String key = callback == null ? actionAlias : callback;
        Action cb = actions.get(key);
        if (cb == null) {
            cb = new DefaultAction(context, key);
            actions.put(key, cb);
        }

        return cb;
    }

    @Override
    protected void doActivityResult(Handler2 handler2, Action cb, int requestCode, int resultCode, Intent data) {
        handler2.onActivityResult(context, cb, requestCode, resultCode, data);
    }
}
