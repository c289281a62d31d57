/*
 * Mutable, chainable settings: default headers and params, three timeouts and an optional
 * ResponseCallback. The getters return stored values as they are.
 */
package com.syvilor.common.http;

import com.syvilor.common.http.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {
    /**
     * Both maps stay null until set or put, so callers of the getters must handle null.
     */
    private Map<String, String> headers;
    private Map<String, Object> params;

    /**
     * All three timeouts default to 10 * 1000 = 10000.
     */
    private long connectTimeout = 10 * 1000;
    private long readTimeout = 10 * 1000;
    private long writeTimeout = 10 * 1000;
    private ResponseCallback callback;

    public RequestConfig setCallback(ResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Stores the caller's map, not a copy. A later putHeader writes into that same map and fails
     * if the map is unmodifiable.
     */
    public RequestConfig setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestConfig putHeader(String name, String value) {
        // Creates the map lazily with capacity 1. Putting a name that already exists replaces its
        // value.
        if (headers == null) headers = new HashMap<>(1);
        headers.put(name, value);
        return this;
    }

    public RequestConfig setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public RequestConfig putParam(String name, Object value) {
        // Same lazy creation and replace-on-duplicate rule as putHeader.
        if (params == null) params = new HashMap<>(1);
        params.put(name, value);
        return this;
    }

    public RequestConfig setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestConfig setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestConfig setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    /**
     * Receives the BaseRequest it is called with.
     */
    public interface ResponseCallback {
        void onResponse(BaseRequest response);
    }
}
