/*
 * Status envelope of an action's answer with public fields; success always uses code 0, and
 * failure picks its message from the code.
 */
package com.syvilor.common.web.dispatch.bean;

/** An answer's status: code 0 is success; 9999 a bad action name, 2 an unknown action. */
public class WebResult {

    public int code;
    public String msg;
    public Object data;

    public WebResult() {
    }

    public WebResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static WebResult success(Object data) {
        return new WebResult(0, "success", data);
    }

    public static WebResult failure(int code) {
        // Only 9999 gets "illegal action name"; every other code, 2 included, gets "action not
        // supported".
        return new WebResult(code, code == 9999 ? "illegal action name" : "action not supported", null);
    }
}
