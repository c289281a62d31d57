/*
 * A fluent builder shared by all request kinds. The self type R lets each setter return the
 * concrete subclass, so a chained call can still end in that subclass's enqueue. Headers and
 * params are insertion-ordered maps handed out directly. Subclasses run the request through the
 * dispatcher given at construction, and the method defaults to GET.
 */
package com.syvilor.common.http.request;

import com.syvilor.common.http.Dispatcher;
import com.syvilor.common.http.Method;

import java.util.LinkedHashMap;
import java.util.Map;

/** What every request carries: where to, how, its headers and parameters, and a tag to cancel it by. */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final Dispatcher dispatcher;
    private String url;
    private Method method = Method.GET;
    private Object tag;
    /**
     * Setting the same name again replaces the earlier value; the same holds for params.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    protected BaseRequest(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public R url(String url) {
        this.url = url;
        return (R) this;
    }

    public R method(Method method) {
        this.method = method;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R header(String name, String value) {
        headers.put(name, value);
        return (R) this;
    }

    public R param(String name, Object value) {
        params.put(name, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    /** The tag given, else the URL. */
    public Object getTag() {
        return tag != null ? tag : url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
