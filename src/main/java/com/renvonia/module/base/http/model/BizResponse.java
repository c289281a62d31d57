/*
 * Plain data holder whose public fields are filled by JSON parsing.
 */
package com.renvonia.module.base.http.model;

import java.util.List;

/**
 * Answer of the module services: the data, or an error block telling how to show the failure
 * (type 0 a message, type 1 a message with choices whose value is a router URL).
 */
public class BizResponse<T> {
    public boolean succ;
    public T data;
    public ErrorInfo error;

    public static class ErrorInfo {
        public int type;
        public String message;
        public List<ErrorChoice> choices;
    }

    public static class ErrorChoice {
        public String label;
        public int type;
        public String value;
    }

    public boolean isSuccess() {
        // Needs both the flag and the absence of an error block: succ true with an error present
        // still counts as failure. BaseHttpCallback.isSuccess relies on this.
        return succ && error == null;
    }

    public T getData() {
        return data;
    }

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    public String getErrorMsg() {
        // Null when no error block came back, so callers get null rather than an empty message.
        return error == null ? null : error.message;
    }
}
