/*
 * Adapts the library's HTTP callback to the module's own success rules. onSuccess and onFailure
 * are final: they keep the raw body, judge the parsed data with isSuccess, and dispatch to the
 * overridable hooks. Every path ends with onRequestFinished carrying the overall outcome, so
 * subclasses override only the hooks.
 */
package com.renvonia.module.base.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.module.base.http.model.BizResponse;
import com.syvilor.common.http.HttpResult;
import com.syvilor.common.http.callback.HttpCallback;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.BaseRequest;
import com.syvilor.common.http.request.HttpRequest;

import java.lang.reflect.Type;

/**
 * Callback of the module requests. The body is parsed into the type argument (or responseType);
 * an answer whose flags say success goes to onResponse/onSuccess, a failure answer to
 * onResponseError, no answer to onRequestFailed; onRequestFinished closes every request.
 */
public abstract class BaseHttpCallback<T> extends HttpCallback<T> {

    /** The type the body is parsed into, when the type argument alone does not give it. */
    protected Type responseType;
    /**
     * Overwritten by each answer this callback receives; it stays null after a transport failure
     * if no answer came before.
     */
    private String responseBody;

    @Override
    public Type getType() {
        // When responseType is unset, the library's own type lookup from the type argument
        // applies.
        return responseType != null ? responseType : super.getType();
    }

    @Override
    public final void onStart(BaseRequest request) {
        onRequestStart();
    }

    @Override
    public final void onSuccess(BaseRequest request, HttpResult<T> result) {
        // Stored before dispatch so hooks can already read it through getResponseBody.
        responseBody = result.body;
        boolean success = isSuccess(result.data);
        if (success) {
            onResponse((HttpRequest) request, result);
        } else {
            // A parsed answer whose own flags fail is reported with ERROR_BUSINESS together with
            // its data, which may be null.
            onResponseError(HttpException.ERROR_BUSINESS, (HttpRequest) request, result.data);
        }
        // Runs after onResponse or onResponseError, so its flag matches the branch that was taken.
        onRequestFinished(success);
    }

    @Override
    public final void onFailure(BaseRequest request, HttpException error) {
        onRequestFailed((HttpRequest) request, error);
        // Transport failures never reach isSuccess; they always finish with false.
        onRequestFinished(false);
    }

    /** An answer is a success by its own flags; any other parsed body counts as one. */
    protected boolean isSuccess(@Nullable T data) {
        // Fully qualified because the library's HttpResult is imported under the same simple name.
        if (data instanceof com.renvonia.common.model.HttpResult) {
            return ((com.renvonia.common.model.HttpResult) data).isSuccess();
        }
        if (data instanceof BizResponse) {
            return ((BizResponse) data).isSuccess();
        }
        // For any other type, a non-null body counts as success: a parsed String or model passes,
        // and a null result fails.
        return data != null;
    }

    public void onRequestStart() {
    }

    /**
     * The default unwraps the result into onSuccess; an override that does not call super skips
     * onSuccess.
     */
    protected void onResponse(@NonNull HttpRequest request, @NonNull HttpResult<T> response) {
        onSuccess(response.data);
    }

    protected void onSuccess(@NonNull T result) {
    }

    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable T result) {
    }

    public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
    }

    public void onRequestFinished(boolean success) {
    }

    protected boolean isErrorIgnored(int errorCode) {
        return false;
    }

    /** True leaves a failure answer without any page update. */
    protected boolean isEmptyData(@Nullable T result) {
        return false;
    }

    /** The raw body of the last answer. */
    protected String getResponseBody() {
        return responseBody;
    }
}
