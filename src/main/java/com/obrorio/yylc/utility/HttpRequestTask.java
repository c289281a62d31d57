/*
 * Adds nothing to NetworkTask: its one constructor passes the context, callback, name and value
 * lists and request type straight through.
 */
package com.obrorio.yylc.utility;

import android.content.Context;

import java.util.List;

/**
 * The name some screens use for NetworkTask; its TYPE constants and the common parameters are
 * NetworkTask's.
 */
public class HttpRequestTask extends NetworkTask {

    public HttpRequestTask(Context context, CallBack callBack, List<String> names, List<String> values, int type) {
        super(context, callBack, names, values, type);
    }
}
