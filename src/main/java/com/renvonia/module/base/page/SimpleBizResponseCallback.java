/*
 * PageCallback with no PageView, so none of its page branches run, leaving only onDataLoaded and
 * the failure log. isEmptyData returns true for every response, so error responses stop at once in
 * onResponseError, which here just delegates to the parent.
 */
package com.renvonia.module.base.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.http.model.BizResponse;
import com.syvilor.common.http.request.HttpRequest;

/**
 * 不需要修改页面状态的Callback，可以简化创建回调
 **/
public abstract class SimpleBizResponseCallback<T> extends PageCallback<T> {
    public SimpleBizResponseCallback() {
        super(null);
    }

    @Override
    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable BizResponse<T> result) {
        super.onResponseError(errorCode, request, result);
    }

    @Override
    protected boolean isEmptyData(@Nullable BizResponse<T> result) {
        //不改变页面状态
        return true;
    }

    @Override
    protected ViewState createViewState() {
        //不改变页面状态
        return null;
    }

    @Override
    protected boolean shouldShowEmpty() {
        return false;
    }

    @Override
    protected boolean isSilentRequest() {
        return false;
    }
}
