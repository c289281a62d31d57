/*
 * Offers two ways to run: enqueue reports the outcome through a callback, and call hands the
 * result straight back with the body parsed as the given type.
 */
package com.syvilor.common.http.request;

import com.syvilor.common.http.Dispatcher;
import com.syvilor.common.http.HttpResult;
import com.syvilor.common.http.callback.HttpCallback;

import java.lang.reflect.Type;

/** A plain request whose answer is read as data. */
public class HttpRequest extends BaseRequest<HttpRequest> {

    public HttpRequest(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public <T> void enqueue(HttpCallback<T> callback) {
        dispatcher.enqueueRequest(this, callback);
    }

    public <T> HttpResult<T> call(Type type) {
        return dispatcher.callRequest(this, type);
    }
}
