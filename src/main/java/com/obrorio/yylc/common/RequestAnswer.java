/*
 * Routes a request's outcome back into the BaseActivity2 that made it. A success passes the body
 * to onAnswer. A server error and a transport failure both go to onRequestFailed with their text,
 * and the error code is dropped.
 */
package com.obrorio.yylc.common;

import com.obrorio.yylc.utility.CallBack;

/**
 * The answer to a BaseActivity2's request.
 */
class RequestAnswer extends CallBack {
    private final BaseActivity2 activity;

    RequestAnswer(BaseActivity2 activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void SUCCESS(String responseBody) {
        activity.onAnswer(responseBody);
    }

    @Override
    public void ERROR(int errorCode, String errorDesc) {
        activity.onRequestFailed(errorDesc);
    }

    @Override
    public void FAILURE(String reason) {
        activity.onRequestFailed(reason);
    }
}
