/*
 * Shows auction protocol text on its own screen and settles a web-container action once the user
 * leaves that screen. When the parameter carries non-blank protocol content, handle starts the
 * protocol activity for a result and returns the action at once. The listener later resolves the
 * same action with onConfirm, onCancel or onError. Without content, the action goes straight to
 * fallback.
 */
package com.renvonia.module.financing.trade.auction.protocol;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.web.biz.handler.BaseBizHandler;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.router.RouterResultListener;
import com.renvonia.module.financing.trade.auction.AuctionProtocolActivity;
import com.renvonia.module.financing.trade.auction.protocol.param.AuctionProtocolParam;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.webcontainer.WebContainer;

public class AuctionProtocolInterceptor extends BaseBizHandler<AuctionProtocolParam> {
    @NonNull
    @Override
    public Action handle(WebContainer page, final Action action, AuctionProtocolParam param) {
        // A null parameter, or content that is empty or only whitespace, skips the protocol
        // screen.
        if (param != null && StringUtils.isNotBlank(param.protocolContent)) {
            // The page's activity must be a FragmentActivity, or this cast throws
            // ClassCastException.
            Router2.startForResult((FragmentActivity) page.getActivity(), AuctionProtocolActivity.getIntent(page.getActivity(), param.protocolContent), new RouterResultListener() {
                @Override
                public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        onConfirm(action);
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        onCancel(action);
                    } else {
                        onError(action);
                    }
                }
            });
            // The action is returned while still unresolved; the result listener settles it later.
            return action;
        }
        return fallback(action);
    }
}
