/*
 * Callback through which a dispatched action sends its answer arguments back to the page.
 */
package com.syvilor.common.web.dispatch.a;

/** The way back to the page for one dispatched action. */
public interface Action {
    void call(Object... args);
}
