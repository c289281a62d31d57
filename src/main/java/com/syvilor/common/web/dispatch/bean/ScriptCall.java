/*
 * Mutable description of a page function call: its name and arguments, plus optional text placed
 * before and after.
 */
package com.syvilor.common.web.dispatch.bean;

/** A call of a page function: prefix + functionName(args) + suffix. */
public class ScriptCall {

    public String prefix;
    public String functionName;
    public Object[] args;
    public String suffix;

    public static ScriptCall of(String functionName, Object... args) {
        ScriptCall call = new ScriptCall();
        call.functionName = functionName;
        call.args = args;
        return call;
    }

    /** The call's string result is read back as the JSON value it encodes. */
    public ScriptCall ensureWrapped() {
        // Changes this call in place and returns it; for functionName "cb" the text becomes
        // JSON.parse( + cb(args) + ).
        prefix = "JSON.parse(";
        suffix = ")";
        return this;
    }
}
