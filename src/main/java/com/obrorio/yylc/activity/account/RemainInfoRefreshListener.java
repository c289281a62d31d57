/*
 * Simply calls loadRemainInfo again and keeps no state of its own, so each retry gesture starts a
 * new load.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.view.OnRefreshListener;

/** Retry of WithdrawRemainAmountActivity's failed load. */
public class RemainInfoRefreshListener implements OnRefreshListener {
    private final WithdrawRemainAmountActivity activity;

    public RemainInfoRefreshListener(WithdrawRemainAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRemainInfo();
    }
}
