/*
 * Gives handlers a base that runs optional callbacks and ignores activity results by default. Each
 * helper calls the Action only when it is non-null and returns that same Action, so a handle
 * implementation can return the helper's result directly.
 */
package com.syvilor.common.web.dispatch.c;

import android.content.Intent;

import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.webcontainer.WebContainer;

public abstract class BaseHandler<P> implements Handler2<P> {
    protected Action invoke(Action cb, Object... args) {
        if (cb != null) {
            cb.call(args);
        }
        return cb;
    }

    protected Action invoke(Action cb, Object result) {
        // Wraps the single result in an array, so the Action receives it as one argument, even
        // when the result is itself an array passed through an Object-typed variable.
        return invoke(cb, new Object[]{result});
    }

    protected Action onStart(Action cb) {
        return invoke(cb, new Object[]{});
    }

    protected Action onStop(Action cb) {
        return invoke(cb, new Object[]{});
    }

    protected Action onDestroy(Action cb) {
        return invoke(cb, new Object[]{});
    }

    @Override
    public void onActivityResult(WebContainer context, Action cb, int requestCode, int resultCode, Intent data) {
    }

    /**
     * 支持的requestCode
     * ,指的是发起startActivityForResult时需要的requestCode
     * 如果需要支持其中一个或者多个requestCode, 请重写这个方法，并返回包含这些requestCode的数组
     * <p>
     * 注意，支持的requestCode 必须是没有被其他Handler 注册过的哈，否则有可能和其他requestCode 冲突
     */
    @Override
    public int[] getRequestCodes() {

        // Null means no request codes, so the dispatcher stores no result callback for this
        // handler.
        return null;
    }

}
