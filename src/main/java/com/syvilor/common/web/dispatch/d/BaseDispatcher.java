/*
 * Routes calls from a web page to handlers. It looks up a definition under module plus name,
 * parses the argument string into the definition's type, and runs the handler that DispatchManager
 * creates for that definition. Subclasses decide how a raw callback becomes an Action and how
 * handlers are invoked. Request codes that a handler declares are mapped to that call's Action, so
 * dispatchActivityResult can pair a later activity result with that callback. release clears and
 * drops both maps, and dispatch or dispatchActivityResult must not be called after it.
 */
package com.syvilor.common.web.dispatch.d;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syvilor.common.web.WebLogger;
import com.syvilor.common.web.dispatch.DispatchManager;
import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.dispatch.b.ResultParser;
import com.syvilor.common.web.dispatch.bean.ActionDef;
import com.syvilor.common.web.dispatch.bean.ActionRequest;
import com.syvilor.common.web.dispatch.bean.WebResult;
import com.syvilor.common.web.dispatch.c.Handler2;
import com.syvilor.common.web.dispatch.e.ThreadUtils;
import com.syvilor.common.web.dispatch.e.TypeResolver;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @param <Callback> 回调函数类型
 */
public abstract class BaseDispatcher<Callback> {

    private DispatchManager dispatcher;
    /**
     * Maps each request code to the Action of the latest dispatch whose handler declared that
     * code; a later call overwrites an earlier one.
     */
    protected SparseArray<Action> callbacks;
    /**
     * Keys are module and name joined with no separator.
     */
    private Map<String, ActionDef> actionMap;
    private ResultParser resultParser;

    public BaseDispatcher(List<ActionDef> actions, ResultParser resultParser) {
        dispatcher = DispatchManager.getInstance();
        callbacks = new SparseArray<>();
        actionMap = new HashMap<>();
        registerActions(actions);
        this.resultParser = resultParser;
    }

    private void registerActions(List<ActionDef> actions) {
        if (actions == null) {
            return;
        }
        String module;
        String name;
        for (ActionDef actionDef : actions) {
            module = actionDef.getModule();
            name = actionDef.getName();
            // A later definition with the same module and name replaces the earlier one.
            actionMap.put(module + name, actionDef);
        }
    }

    /**
     * Returns true only when DispatchManager has a handler for the code, dispatch stored a
     * callback for it, and the subclass call throws nothing; a thrown error is logged and gives
     * false.
     */
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Handler2 h = dispatcher.getHandler(requestCode);
        Action cb = callbacks.get(requestCode);
        if ((h != null) && (cb != null)) {
            try {
                doActivityResult(h, cb, requestCode, resultCode, data);
                return true;
            } catch (Throwable ex) {
                WebLogger.getInstance().error(ex);
            }
        }
        return false;
    }

    public void dispatch(ActionRequest req, Callback rawCb) {
        String module = req.getModule();
        String name = req.getName();
        String args = req.getParams();
        // This Action serves only the error replies below and is built without the definition's
        // alias.
        final Action cb = createAction(rawCb, "");
        //首先判断JS接口调用名称是否合法，如果不合法，回调客户端告知错误
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(name)) {
            cb.call(WebResult.failure(9999));
            return;
        }

        //查找该JS接口对应的具体Handler类
        final ActionDef aDef = actionMap.get(module + name);
        if (aDef != null) {

            Object result = null;
            //按接口参数类型解析参数
            if (resultParser != null) {
                Type type = TypeResolver.resolve(aDef.getArgType());
                result = resultParser.parse(type, args);
                // When parsing yields null, it is retried with an empty JSON object, so a missing
                // argument string still goes through the parser.
                if (result == null) {
                    result = resultParser.parse(type, "{}");//防止args 为空
                }
            }


            final Handler2 h = DispatchManager.getInstance().createHandler(aDef);

            // Unlike the error Action, this one carries the definition's alias, which the subclass
            // may use as its key.
            final Action action = createAction(rawCb, aDef.getAlias());
            //如果有的话，注册每次Handler的requestCode和接口的Action的对应关系
            int[] requestCodes = h.getRequestCodes();
            // Every declared code points at this call's Action, so a result for any of them
            // reaches this caller.
            if (requestCodes != null) {
                for (int code : requestCodes) {
                    callbacks.put(code, action);
                }
            }

            final Object finalResult = result;
            // Async definitions called off the main thread are posted to it; every other call,
            // including a synchronous one made on a background thread, runs here on the calling
            // thread.
            if (!aDef.isAsync() || ThreadUtils.isMainThread()) {
                //如果是非异步执行，或者是主线程
                //直接调用
                doDispatch(h, action, finalResult);
            } else {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        doDispatch(h, action, finalResult);
                    }
                });
            }

        } else {
            //确定找不到对应的接口，则回调JS错误信息
            cb.call(WebResult.failure(2));
        }
    }


    public void release() {
        // Both maps become null, so any later dispatch would fail on them.
        if (actionMap != null) {
            actionMap.clear();
            actionMap = null;
        }

        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    protected abstract void doDispatch(Handler2 handler2,
                                       Action action,
                                       Object args);

    protected abstract Action createAction(Callback callback, String actionAlias);

    protected abstract void doActivityResult(Handler2 handler2,
                                             Action cb, int requestCode, int resultCode, Intent data);


}
