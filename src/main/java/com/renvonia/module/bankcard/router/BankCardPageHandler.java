/*
 * Turns a bank card route into one of the server's web pages, shown in BizWebViewActivity.
 */
package com.renvonia.module.bankcard.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.renvonia.common.router.RouteHandler;
import com.renvonia.module.base.http.HttpConfig;

/** Opens a BankCardRouter route as the server's page of the same path, with the route's parameters. */
public class BankCardPageHandler implements RouteHandler {
    @Override
    public void handle(Context context, Uri uri) {
        // Example: path /bankcard/supportBanks with query channel=x gives BASE_URL +
        // bankcard/supportBanks.htm?channel=x. Here substring(1) drops the path's leading slash.
        String url = HttpConfig.BASE_URL + uri.getPath().substring(1) + ".htm?" + uri.getEncodedQuery();
        Intent intent = BizWebViewActivity.getIntent(context, url, "银行卡");
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
