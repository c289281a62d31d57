/*
 * A subclass fixes T, and getType reads that argument from the subclass's runtime class through
 * HttpUtils.getTypeArgument. onStart is an optional hook, while success and failure must both be
 * handled.
 */
package com.syvilor.common.http.callback;

import com.syvilor.common.http.HttpResult;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.BaseRequest;
import com.syvilor.common.http.util.HttpUtils;

import java.lang.reflect.Type;

/**
 * Hears how a request ends, on the main thread. The body is parsed as the callback's type
 * argument (a {@code HttpCallback<User>} gets a User).
 */
public abstract class HttpCallback<T> {

    /**
     * Resolved from the runtime class, so the result depends on how the subclass declares T.
     */
    public Type getType() {
        return HttpUtils.getTypeArgument(getClass());
    }

    public void onStart(BaseRequest request) {
    }

    public abstract void onSuccess(BaseRequest request, HttpResult<T> result);

    public abstract void onFailure(BaseRequest request, HttpException error);
}
