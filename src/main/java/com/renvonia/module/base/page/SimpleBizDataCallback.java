/*
 * Silent PageCallback2 for requests that must not change the page. There is no start state, errors
 * are not treated as empty data and end in the silent branch, and failures show nothing. Only
 * onResponse still calls showContent on a non-null PageView before onSuccess.
 */
package com.renvonia.module.base.page;

import android.support.annotation.Nullable;

import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;

/**
 * 不需要修改页面状态的Callback，可以简化创建回调
 **/
public abstract class SimpleBizDataCallback<T extends HttpResult> extends PageCallback2<T> {
    public SimpleBizDataCallback(PageView pageView) {
        super(pageView);
    }

    @Override
    protected ViewState createViewState() {
        //不改变页面状态
        return null;
    }

    @Override
    protected boolean isEmptyData(@Nullable T result) {
        return false;
    }

    @Override
    protected boolean isEmptyResult() {
        return false;
    }

    @Override
    protected boolean shouldShowToast() {
        return false;
    }

    @Override
    protected boolean isSilentRequest() {
        return true;
    }
}
