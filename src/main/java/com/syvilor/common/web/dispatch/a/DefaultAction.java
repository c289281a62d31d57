/*
 * Answers an action by building a call of the named page function with the given arguments and
 * running it in the container's page through loadUrl.
 */
package com.syvilor.common.web.dispatch.a;

import com.syvilor.common.web.dispatch.bean.ScriptCall;
import com.syvilor.common.web.dispatch.e.WebUtils;
import com.syvilor.common.web.webcontainer.WebContainer;

/** Answers by calling the page's function of that name with the answer's arguments. */
public class DefaultAction implements Action {

    private final WebContainer container;
    private final String functionName;

    public DefaultAction(WebContainer container, String functionName) {
        this.container = container;
        this.functionName = functionName;
    }

    @Override
    public void call(Object... args) {
        // A missing container or an empty function name drops the answer silently.
        if (container != null && functionName != null && functionName.length() > 0) {
            // The ScriptCall carries no prefix or suffix here, so the function's plain call is
            // what runs.
            container.loadUrl(WebUtils.buildJsCall(ScriptCall.of(functionName, args)));
        }
    }
}
