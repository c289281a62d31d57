/*
 * isSuccess needs both no recorded exception and a 2xx status, so a 200 whose body failed to parse
 * still counts as failed.
 */
package com.syvilor.common.http;

import com.syvilor.common.http.exception.HttpException;

/** What came back for a request: the HTTP status, the raw body, the parsed data or the error. */
public class HttpResult<T> {

    public int code;
    public String body;
    public T data;
    public HttpException exception;

    public boolean isSuccess() {
        return exception == null && code >= 200 && code < 300;
    }
}
