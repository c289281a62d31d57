/*
 * Base HTTP callback for BizResponse payloads that drives an optional PageView through a request.
 * onRequestStart shows the subclass's start state, and onSuccess shows content and hands the data
 * to onDataLoaded. Error responses and failures show the empty, error or network-error state.
 * onRequestFinished undoes the start state only after a failure. A null PageView skips all page
 * updates while onDataLoaded still runs, and isCanceled, shouldShowEmpty and isEmptyData decide
 * which branches apply.
 */
package com.renvonia.module.base.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.renvonia.common.base.viewstate.ErrorState;
import com.renvonia.common.base.viewstate.NetworkErrorState;
import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.R;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.model.BizResponse;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.http.util.HttpUtils;
import com.syvilor.common.util.Logger;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.json.JsonUtils;

import java.util.List;

/**
 * The callback to handle response
 **/
public abstract class PageCallback<T> extends BaseHttpCallback<BizResponse<T>> {

    /**
     * Null for callbacks that must not touch the page. Each method that uses it checks for null
     * first or is reached only after such a check.
     */
    protected PageView viewState;

    /**
     * Maps the phases of a request onto a PageView: loading state on start, content on
     * success, error or network-error state on failure. A null controller turns off every page
     * update.
     */
    public PageCallback(PageView viewState) {
        // fastjson's TypeReference replaces T with the type argument HttpUtils finds on the
        // runtime subclass, so the inherited responseType holds the full BizResponse type for that
        // subclass.
        this.responseType = new TypeReference<BizResponse<T>>(HttpUtils.getTypeArgument(getClass())) {
        }.getType();
        this.viewState = viewState;
    }

    @Override
    public void onRequestStart() {
        // createViewState is called twice, and only the second result is shown. A null return
        // means the page state does not change at start.
        if (!isCanceled() && viewState != null && createViewState() != null) {
            viewState.showState(createViewState());
        }
    }

    @Override
    protected void onSuccess(@NonNull BizResponse<T> result) {
        if (viewState != null) {
            viewState.showContent();
        }
        // Runs even without a PageView, and the data passed on may be null.
        onDataLoaded(result.getData());
    }

    @Override
    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable BizResponse<T> result) {
        // When isEmptyData returns true, handling ends here with no page change.
        if (!isEmptyData(result)) {
            if (viewState != null) {
                handleErrorResponse(errorCode, result);
            }
        }
    }

    protected void handleErrorResponse(int errorCode, @Nullable BizResponse<T> result) {
        // Assumes viewState is non-null. The empty view takes priority; otherwise a null result or
        // a canceled callback shows nothing.
        if (shouldShowEmpty()) {
            viewState.showEmpty();
        } else if (!isCanceled() && result != null) {
            // When the response carries no error info, one is built from the raw body parsed as
            // HttpResult. A non-empty err_msg is used, otherwise the default message; for example,
            // a body of {"err_msg":""} yields the default. Setting it on the result lets
            // getErrorMsg and showErrorMessage read it below.
            if (result.getError() == null) {
                BizResponse.ErrorInfo errorInfo = new BizResponse.ErrorInfo();
                HttpResult errorResponse = JsonUtils.fromJson(getResponseBody(), HttpResult.class);
                String defaultErrorMsg = "服务异常，请稍后再试";
                if (errorResponse != null) {
                    errorInfo.message = StringUtils.isNotEmpty(errorResponse.err_msg) ? errorResponse.err_msg : defaultErrorMsg;
                } else {
                    errorInfo.message = defaultErrorMsg;
                }
                result.setError(errorInfo);
            }
            viewState.showState(new ErrorState(errorCode, result.getErrorMsg()));
            // The error state is shown before the message or choice dialog.
            showErrorMessage(result);
        }
    }

    @Override
    public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
        // Every failure is logged with its URL, including ignored ones.
        Logger.error("网络错误，url - " + request.getUrl(), error);
        if (!isErrorIgnored(error.getErrorCode()) &&
                viewState != null) {
            if (shouldShowEmpty()) {
                viewState.showEmpty();
            } else if (!isCanceled()) {
                // Code -1 picks the connection-failure hint and state code -1. Any other code, for
                // example 500, shows the general hint and state code -2.
                if (error.getErrorCode() == -1) {
                    viewState.showToast(R.string.http_connect_fail_hint);
                    viewState.showState(new NetworkErrorState(-1, "网络错误"));
                } else {
                    viewState.showToast(R.string.http_fail_hint);
                    viewState.showState(new NetworkErrorState(-2, "网络错误"));
                }
            }
        }
    }

    @Override
    public void onRequestFinished(boolean success) {
        // Only failures reset the page here, because onSuccess has already shown content. The
        // reset happens only when a start state is defined, and setFinished(true) is called either
        // way.
        if (!success && !isCanceled() && viewState != null) {
            if (createViewState() != null) {
                viewState.resetState();
            }
            viewState.setFinished(true);
        }
    }


    private void showErrorMessage(@Nullable BizResponse<T> result) {
        if (result == null) return;
        // Reached only after the error info has been set, so getError() is non-null. Any type
        // other than 0 or 1, or an empty choice list, shows nothing.
        String errorMsg = result.getErrorMsg();
        //0：只显示消息，1：显示带选项的消息
        if (result.getError().type == 0) {
            viewState.showMessage(errorMsg);
        } else if (result.getError().type == 1) {
            List<BizResponse.ErrorChoice> errorChoices = result.getError().choices;
            if (errorChoices != null && !errorChoices.isEmpty()) {
                String[] choices = new String[errorChoices.size()];
                String[] choiceTypes = new String[errorChoices.size()];
                // Builds parallel arrays holding each label and either its value or, for type 0,
                // an empty string. For example, A (type 0) and B (type 1, value x) give labels [A,
                // B] and types ["", x].
                for (int i = 0; i < errorChoices.size(); i++) {
                    choices[i] = errorChoices.get(i).label;
                    if (errorChoices.get(i).type == 0) {
                        choiceTypes[i] = "";
                    } else {
                        choiceTypes[i] = errorChoices.get(i).value;
                    }
                }
                viewState.showChoices(errorMsg, choices, choiceTypes);
            }
        }
    }


    /**
     * Receives result.getData() after content is shown; the value may be null.
     */
    protected abstract void onDataLoaded(@Nullable T result);

    /**
     * Start state shown in onRequestStart. Returning null leaves the page unchanged at start and
     * skips the reset after a failure.
     */
    protected abstract ViewState createViewState();

    /**
     * @return true - show the empty view instead of the error state.
     */
    protected abstract boolean shouldShowEmpty();


    protected abstract boolean isSilentRequest();


    /**
     * Return true to stop the start, error, failure and finish updates to the page; success still
     * shows content.
     */
    protected boolean isCanceled() {
        return false;
    }
}
