/*
 * A RequestManager built with a null argument; its cancel drops every request it holds in one
 * call.
 */
package com.obrorio.yylc.busi.task;

import com.obrorio.yylc.busi.request.RequestManager;

/** Holds the order form's outstanding requests so the screen can cancel them when it goes. */
public class OrderTask extends RequestManager {

    public OrderTask() {
        super(null);
    }

    public void cancel() {
        cancelAll();
    }
}
