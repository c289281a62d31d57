/*
 * Event payload posted on the event bus: an action string plus free-form params and object.
 */
package com.zennevo.appkit.jsondata;

public class CommonEventInfo {

    public String action;

    public Object params;
    public Object object;

    public CommonEventInfo() {

    }

    public CommonEventInfo(String action) {
        this.action = action;
    }
}
