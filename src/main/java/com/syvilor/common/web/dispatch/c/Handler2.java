/*
 * The contract for a bridge call handler: handle runs one call with its parsed params, and the
 * request codes it declares route matching activity results back through onActivityResult.
 */
package com.syvilor.common.web.dispatch.c;

import android.content.Intent;

import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.webcontainer.WebContainer;

public interface Handler2<P> {

    Action handle(WebContainer context, Action cb, P params);


    void onActivityResult(WebContainer context, Action cb, int requestCode, int resultCode, Intent data);

    /**
     * 支持的requestCode
     * ,指的是发起startActivityForResult时需要的requestCode
     * 如果需要支持其中一个或者多个requestCode, 请重写这个方法，并返回包含这些requestCode的数组
     * <p>
     * 注意，支持的requestCode 必须是没有被其他Handler 注册过的哈，否则有可能和其他requestCode 冲突
     */
    int[] getRequestCodes();


}
