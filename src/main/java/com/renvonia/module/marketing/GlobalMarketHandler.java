/*
 * Route handler that opens the marketing web dialog on the activity in front. It picks a
 * FragmentActivity host, then forwards the webFolder, webStartPage and url query parameters to
 * GlobalMarketWebDialog's builder and builds it.
 */
package com.renvonia.module.marketing;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.renvonia.common.router.RouteHandler;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.marketing.dialog.GlobalMarketWebDialog;

/**
 * yylc://page.ly/globalMarketWeb: the marketing page (a local web folder and start page, or a
 * URL) in a full-screen transparent dialog over the screen in front.
 */
public class GlobalMarketHandler implements RouteHandler {
    @Override
    public void handle(Context context, Uri uri) {
        // The given context is used only when it is a FragmentActivity; an application or plain
        // Activity context falls back to the top activity.
        Activity activity = context instanceof FragmentActivity ? (Activity) context : AppContextHolder.getTopActivity();
        // The dialog needs a FragmentActivity host; when the top activity is null or of another
        // type, the route is dropped silently.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Missing query parameters reach the builder as null; GlobalMarketWebDialog decides
        // whether the folder and start page or the url is used.
        GlobalMarketWebDialog.with((FragmentActivity) activity)
                .setBaseDir(uri.getQueryParameter("webFolder"))
                .setFileName(uri.getQueryParameter("webStartPage"))
                .setUrl(uri.getQueryParameter("url"))
                .build();
    }
}
