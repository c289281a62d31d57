/*
 * Converts an action's JSON argument text to the requested type through JsonUtils. It returns null
 * for null or empty text, and logs and returns null when parsing throws.
 */
package com.syvilor.common.web.dispatch.b;

import com.syvilor.common.web.WebLogger;
import com.syvilor.common.web.dispatch.e.JsonUtils;

import java.lang.reflect.Type;

/** Reads an action's argument text (JSON) as its declared type; null when it can't. */
public class ResultParser {

    public Object parse(Type type, String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return JsonUtils.parseObject(text, type);
        } catch (RuntimeException e) {
            WebLogger.getInstance().error(e);
            return null;
        }
    }
}
