/*
 * Funnels BaseActivity2's hooks through chains of protected methods. Each link just calls the
 * next, and the last one gives the default, so a step can override whichever name it uses. On
 * success, a dispatch-mode step sends the order key, product code, action and draft amount to the
 * server. TradeDispatchCallback's answer then comes back through onTradeDispatch,
 * onTradeDispatched and onTradeReady, which opens the named page. tradeService and dialogHelper
 * belong to the step and are let go in onDestroy.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evlavo.banklibrary.ResultDispatcher;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.service.TradeOrderService;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.common.BaseActivity2;

/**
 * A step of a trade (order form, real name, bank card, pay password...): it loads its data when it
 * opens (as {@link BaseActivity2}); when the step succeeds, a step started in dispatch mode asks
 * the server which page comes next and opens it (for the order of the order form's draft), any
 * other step just closes. A step with swiping on closes on a swipe to the right; a step that
 * doesn't handle the bank's payment result leaves none behind when it comes back to the front.
 */
public class BaseTradeActivity extends BaseActivity2 {
	protected TradeService tradeService = new TradeService();
	public TradeDialogHelper dialogHelper = new TradeDialogHelper(this);
	private GestureDetector swipeDetector;

	/** The step succeeded. */
	protected void onTradeSuccess() {
		if (isDispatchMode()) {
			dialogHelper.show(0, "加载中...");
			tradeService.requestTradeDispatch(this, extraParams.getParam("orderKey"), extraParams.getParam("proCode"),
					extraParams.getParam("action"), TradeOrderService.getOrderDraft(this).amount, new TradeDispatchCallback(this));
		} else {
			finish();
		}
	}

	protected void onFinishSuccess() {
		onTradeSuccess();
	}

	/** Started with the "dispatch" extra "true": the next step comes from the server. */
	protected boolean isDispatchMode() {
		// parseBoolean gives false for a missing extra and true for "true" in any letter case; any
		// other value means a plain step.
		return Boolean.parseBoolean(extraParams.getParam("dispatch"));
	}

	/** The server named the next page. */
	protected void onTradeDispatch(TradeDispatchInfo dispatchInfo, String orderKey, String action) {
		// The orderKey argument is not used here; proCode comes from the step's own extras.
		onTradeDispatched(this, dispatchInfo, extraParams.getParam("proCode"), action);
	}

	protected void onTradeDispatched(Context context, TradeDispatchInfo tradeDispatchInfo, String proCode, String action) {
		onTradeReady(tradeDispatchInfo, action, proCode);
	}

	protected void onTradeReady(TradeDispatchInfo dispatchInfo, String action, String proCode) {
		// The step closes only when openTradePage reports that a page was opened; otherwise it
		// stays on screen.
		if (TradeOrderService.openTradePage(this, dispatchInfo.pageCode, action, proCode, dispatchInfo.orderKey)) {
			finish();
		}
	}

	// ---- hooks, under the names the steps use ----

	@Override
	protected void setupLayout() {
		setupPage();
	}

	protected void setupPage() {
		initPage();
	}

	protected void initPage() {
		initView();
	}

	protected void initView() {
	}

	@Override
	protected boolean isInitParamsValid() {
		return isParamValid();
	}

	protected boolean isParamValid() {
		return true;
	}

	/** Checked by the steps themselves. */
	protected boolean checkParams() {
		return true;
	}

	@Override
	protected boolean isRequestOnCreate() {
		return needsNetwork();
	}

	protected boolean needsNetwork() {
		return needInitData();
	}

	protected boolean needInitData() {
		return shouldLoadOnCreate();
	}

	protected boolean shouldLoadOnCreate() {
		return true;
	}

	@Override
	protected void onInitDataLoaded(String json) {
		parseInitData(json);
	}

	protected void parseInitData(String json) {
		onCardInfoLoaded(json);
	}

	protected void onCardInfoLoaded(String json) {
	}

	@Override
	protected boolean isLoginRequired() {
		return isUserLoggedIn();
	}

	/** Whether the step is for logged-in users only. */
	protected boolean isUserLoggedIn() {
		// Default false: a step requires login only by overriding isUserLoggedIn.
		return false;
	}

	@Override
	protected boolean usesDefaultTitleBar() {
		return shouldShowTitle();
	}

	protected boolean shouldShowTitle() {
		return true;
	}

	@Override
	protected boolean isHomeAsUpEnabled() {
		return isShowBackButton();
	}

	protected boolean isShowBackButton() {
		return true;
	}

	protected boolean isSwipeEnabled() {
		return false;
	}

	protected boolean needResultHandle() {
		return false;
	}

	protected boolean isSuccessEventEnabled() {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (isSwipeEnabled()) {
			// The detector is built on first use, and only for steps with swiping on.
			if (swipeDetector == null) {
				swipeDetector = new GestureDetector(this, new SwipeBackListener(this));
			}
			swipeDetector.onTouchEvent(event);
		}
		// Events still go to super, so the detector only watches and the views keep receiving
		// every touch.
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!needResultHandle()) {
			// Any bank result left in ResultDispatcher is cleared on each return to the front,
			// unless the step overrides needResultHandle to keep it.
			ResultDispatcher.clear();
		}
	}

	@Override
	protected void onDestroy() {
		// The service and the dialog are let go before super.onDestroy runs.
		tradeService.release();
		dialogHelper.dismiss();
		super.onDestroy();
	}
}
