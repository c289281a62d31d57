/*
 * Loads the balance page through balance/index.do, one page per call, for the kind held in the
 * view state. Page 1 answers fill the head (kinds, mark text, balance) and later pages carry
 * appended records; every result or failure is posted on the view state's LiveData for the page to
 * observe. Picking a kind, retry and a successful withdraw or recharge flow all post refresh
 * instead of loading directly.
 */
package com.renvonia.module.financing.balance;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.viewstore.ViewStateActivity;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.balance.data.TransferEnum;
import com.renvonia.module.financing.balance.data.model.RemainInfo;
import com.renvonia.module.service.flow.FlowCallback;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;

/**
 * The account balance: its head and records by kind, one page at a time; withdraw and recharge
 * start the app's flows and reload the page when they succeed.
 */
public class BalanceIndexViewModel extends BizViewModel implements ViewStateActivity.StateOwner<BalanceIndexViewState> {
    /**
     * The single state object handed to the page through getViewState; its LiveData fields can be
     * posted to only from this package.
     */
    private final BalanceIndexViewState state = new BalanceIndexViewState();
    /**
     * Starts closed, so the first toggle opens the kinds panel.
     */
    private boolean panelOpen;
    /**
     * Text of the available-balance mark from the last successful page 1; null before that.
     */
    private String markText;

    @Override
    public BalanceIndexViewState getViewState() {
        return state;
    }

    @Override
    public void onCreate() {
        loadRecords(1);
    }

    @Override
    public void retry() {
        // Only posts refresh; the load itself is started by whoever observes it.
        state.liveEvents.refresh.setValue(true);
    }

    void loadRecords(final int page) {
        // Each request sends the current kind as its integer (ALL 0, RECHARGE 1, WITHDRAW 2) and
        // the page number, which starts at 1.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "balance/index.do")
                .param("transferType", String.valueOf(state.transferType.getIntValue()))
                .param("pageNum", String.valueOf(page))
                .enqueue(new BaseHttpCallback<RemainInfo>() {
                    @Override
                    protected void onSuccess(@NonNull RemainInfo info) {
                        // pageIndex moves only on success; a failed page 3 leaves it at 2.
                        state.pageIndex = page;
                        if (page == 1) {
                            // A page 1 without kinds keeps the kinds already held.
                            if (info.kinds != null) state.kinds = info.kinds;
                            markText = info.markText;
                            // Page 1 posts both kindsTitle and remain; records is posted only for
                            // later pages.
                            state.liveEvents.kindsTitle.setValue(true);
                            state.liveEvents.remain.setValue(info);
                        } else {
                            state.liveEvents.records.setValue(info);
                        }
                    }

                    @Override
                    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable RemainInfo info) {
                        // The server's message is used when the answer parsed; a connection
                        // failure has none and falls back to the generic hint.
                        failed(page, info == null ? null : info.getErrorMsg());
                    }

                    @Override
                    public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
                        failed(page, null);
                    }
                });
    }

    private void failed(int page, String message) {
        // Only page 1 shows a toast; a failed later page just posts null records.
        if (page == 1) {
            state.liveEvents.remain.setValue(null);
            if (message != null) {
                getViewStateController().showToast(message);
            } else {
                getViewStateController().showToast(com.renvonia.module.base.R.string.http_connect_fail_hint);
            }
        } else {
            state.liveEvents.records.setValue(null);
        }
    }

    void selectKind(int index) {
        // Out-of-range indexes and a missing kinds list are ignored; an unknown type becomes ALL
        // through TransferEnum.of.
        if (state.kinds == null || index < 0 || index >= state.kinds.size()) return;
        state.transferType = TransferEnum.of(state.kinds.get(index).type);
        // Flips panelOpen, which closes the panel when the pick was made while it was open.
        toggleKindsPanel();
        state.liveEvents.kindsTitle.setValue(true);
        state.liveEvents.refresh.setValue(true);
    }

    void toggleKindsPanel() {
        panelOpen = !panelOpen;
        state.liveEvents.kindsPanel.setValue(panelOpen);
    }

    void onWithdrawClick() {
        startFlow("withdraw");
    }

    void onRechargeClick() {
        startFlow("recharge");
    }

    void onAvailableMarkClick() {
        // Shows null until a page 1 answer has arrived.
        getViewStateController().showMessage(markText);
    }

    private void startFlow(String action) {
        // The navigation map carries the flow action, this page as source and a callback; only a
        // successful flow posts refresh, a failed one changes nothing here.
        state.liveEvents.navigation.setValue(new MapUtil().put("action", action).put("sourcePage", "balanceIndex")
                .put("listener", new FlowCallback() {
                    @Override
                    public void onFlowResult(Activity activity, boolean success, String message) {
                        if (success) {
                            state.liveEvents.refresh.setValue(true);
                        }
                    }
                }));
    }
}
