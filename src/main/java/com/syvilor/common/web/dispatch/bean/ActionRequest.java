/*
 * Immutable holder of the three parts of a page call, built through the static factory; no part is
 * checked, so any may be null or empty.
 */
package com.syvilor.common.web.dispatch.bean;

/** A page's call read from its URL: module, action name and the argument text. */
public class ActionRequest {

    private final String module;
    private final String name;
    private final String params;

    private ActionRequest(String module, String name, String params) {
        this.module = module;
        this.name = name;
        this.params = params;
    }

    public static ActionRequest of(String module, String name, String params) {
        return new ActionRequest(module, name, params);
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }
}
