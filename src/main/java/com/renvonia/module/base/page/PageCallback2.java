/*
 * Page callback for responses whose type extends HttpResult. It drives a PageView like
 * PageCallback but checks isSilentRequest instead of cancellation. Errors show an ErrorState with
 * the server message or a default text, followed by a toast or a message dialog, as chosen by
 * shouldShowToast. isEmptyResult switches errors and failures to the empty view, even for silent
 * requests.
 */
package com.renvonia.module.base.page;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.viewstate.ErrorState;
import com.renvonia.common.base.viewstate.NetworkErrorState;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.R;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.Logger;
import com.syvilor.common.util.StringUtils;

/**
 * The callback to handle response
 **/
public abstract class PageCallback2<T extends HttpResult> extends BaseHttpCallback<T> {

    /**
     * Null turns off all page updates, but success still reaches onSuccess.
     */
    private PageView pageView;

    public PageCallback2(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onRequestStart() {
        // Silent requests leave the page unchanged at start.
        if (!isSilentRequest() && pageView != null && createViewState() != null) {
            pageView.showState(createViewState());
        }

    }

    /**
     * Overrides must call super so that content is shown and onSuccess receives response.data.
     */
    @CallSuper
    @Override
    protected void onResponse(@NonNull HttpRequest call, @NonNull com.syvilor.common.http.HttpResult<T> response) {
        if (pageView != null) {
            this.pageView.showContent();
        }
        onSuccess(response.data);
    }


    @Override
    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable T result) {
        // When isEmptyData returns true, the error is dropped with no page change.
        if (!isEmptyData(result)) {
            showErrorState(errorCode, result);
        }
    }

    /**
     * The empty view comes first, even for silent requests. Otherwise a null result or a blank
     * message falls back to the default text, which is shown as an ErrorState and then as a toast
     * or dialog.
     */
    protected void showErrorState(int errorCode, @Nullable T result) {
        if (isEmptyResult() && pageView != null) {
            pageView.showEmpty();
        } else if (!isSilentRequest() && pageView != null) {
            String errorMsg = result == null ? null : result.getErrorMsg();
            if (StringUtils.isEmpty(errorMsg)) {
                errorMsg = "服务异常，请稍后再试";
            }
            pageView.showState(new ErrorState(errorCode, errorMsg));
            if (shouldShowToast()) {
                pageView.showToast(errorMsg);
            } else {
                pageView.showMessage(errorMsg);
            }
        }
    }

    protected void onResultWithMessage(int code, @NonNull HttpRequest request, @Nullable T response, String message) {
        if (isEmptyData(response)) {
            return;
        }

    }

    @Override
    public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
        Logger.error("http onFail url=" + request.getUrl(), error);
        // Same order as showErrorState: first the empty view; then, unless silent, code -1 gives
        // the connection hint and state -1, and any other code gives the general hint and state
        // -2.
        if (isEmptyResult() && pageView != null) {
            pageView.showEmpty();
        } else if (!isSilentRequest() && pageView != null) {
            if (error.getErrorCode() == -1) {
                pageView.showToast(R.string.http_connect_fail_hint);
                pageView.showState(new NetworkErrorState(-1, "网络错误"));
            } else {
                pageView.showToast(R.string.http_fail_hint);
                pageView.showState(new NetworkErrorState(-2, "网络错误"));
            }
        }
    }

    @Override
    public void onRequestFinished(boolean success) {
        // Only a non-silent failure resets the start state and marks the page finished.
        if (!success && !isSilentRequest() && pageView != null) {
            if (createViewState() != null) {
                pageView.resetState();
            }
            pageView.setFinished(true);
        }
    }


    protected abstract ViewState createViewState();

    /**
     * No error code is treated as ignored by this class.
     */
    @Override
    protected boolean isErrorIgnored(int errorCode) {
        return false;
    }

    /**
     * @return true - show the empty view instead of the error state.
     */
    protected abstract boolean isEmptyResult();

    /**
     * 失败后，是否显示Toast
     */
    protected abstract boolean shouldShowToast();


    /**
     * Default false. Subclasses that return true keep start, error and finish handling off the
     * page, leaving only the empty view and showContent.
     */
    protected boolean isSilentRequest() {
        return false;
    }
}
