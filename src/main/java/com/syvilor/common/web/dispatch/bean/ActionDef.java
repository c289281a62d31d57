/*
 * Describes one action: its module, name and handler class are fixed at construction, and the
 * argument type, answer name and async flag are set afterwards. The setters return this, so a
 * definition can be written as one chained expression.
 */
package com.syvilor.common.web.dispatch.bean;

import com.syvilor.common.web.dispatch.c.Handler2;

import java.lang.reflect.Type;

/** One action a page may call: module/name, its handler, its argument type and answer name. */
public class ActionDef {

    private final String module;
    private final String name;
    private final Class<? extends Handler2> handlerClass;
    /**
     * Null until argType is called.
     */
    private Type argType;
    private String alias;
    private boolean async;

    public ActionDef(String module, String name, Class<? extends Handler2> handlerClass) {
        this.module = module;
        this.name = name;
        this.handlerClass = handlerClass;
        // The alias starts as the action name; an action named "getUser" answers the page function
        // "getUser" unless alias changes it.
        this.alias = name;
    }

    public ActionDef argType(Type argType) {
        this.argType = argType;
        return this;
    }

    /** The page function an answer calls when the request names none. */
    public ActionDef alias(String alias) {
        this.alias = alias;
        return this;
    }

    /** Runs on the main thread's queue when dispatched from another thread. */
    public ActionDef async(boolean async) {
        this.async = async;
        return this;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public Class<? extends Handler2> getHandlerClass() {
        return handlerClass;
    }

    public Type getArgType() {
        return argType;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isAsync() {
        return async;
    }
}
