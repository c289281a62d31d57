/*
 * Launches the cash desk for an order through Router2 and turns its activity result into a success
 * flag for FlowCallback.
 */
package com.renvonia.module.service.flow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obrorio.yylc.activity.trade.CashDeskActivity;
import com.renvonia.module.base.router.Router2;
import com.renvonia.module.base.router.RouterResultListener;

/**
 * Runs a trade flow through the app's cash desk (order key, product, action); the flow succeeds
 * when the desk returns RESULT_OK.
 */
public class FlowServiceImpl implements FlowService {

    @Override
    public void startFlow(Activity activity, String action, String proCode, String proType, String proChannel,
                          String orderKey, String amount, final FlowCallback callback) {
        // The desk intent is built from the order key, the product code and the action.
        Intent intent = CashDeskActivity.createDeskIntent(activity, orderKey, proCode, action);
        // The cast requires a FragmentActivity, and any other Activity throws ClassCastException.
        Router2.startForResult((FragmentActivity) activity, intent, new RouterResultListener() {
            @Override
            public void onActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
                // Success means RESULT_OK alone; anything else, backing out included, is a
                // failure, and the message passed is always null.
                if (callback != null) {
                    callback.onFlowResult(activity, resultCode == Activity.RESULT_OK, null);
                }
            }
        });
    }
}
