package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.MineActivity1;
import com.obrorio.yylc.busi.jsondata.account.BalanceRechargePassInfo;
import com.obrorio.yylc.busi.jsondata.account.PreBalanceRechargeInfo;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.YYInputView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance, withdraw and recharge screens against the stand-in (seeded user: 1000.00 balance, trade password 123456). */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivitiesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/**
	 * Opens the withdraw screen and waits until its available amount shows the seeded 1000.00.
	 * Later steps therefore act on a screen whose balance has loaded.
	 */
	private WithdrawRemainAmountActivity openWithdraw() throws Exception {
		final WithdrawRemainAmountActivity page = Robolectric.buildActivity(WithdrawRemainAmountActivity.class,
				WithdrawRemainAmountActivity.newIntent(app)).setup().get();
		final TextView available = (TextView) page.findViewById(R.id.amount_text);
		await(() -> "1000.00".equals(available.getText().toString()));
		return page;
	}

	/**
	 * Fills in the amount and the trade password but does not submit, so callers can check the
	 * button state or click it themselves.
	 */
	private void withdraw(WithdrawRemainAmountActivity page, String amount, String password) {
		((EditText) page.findViewById(R.id.amount_edit_text)).setText(amount);
		((YYInputView) page.findViewById(R.id.input_view)).setTextValue(password);
	}

	@Test
	public void withdrawGoesToTheSuccessPage() throws Exception {
		WithdrawRemainAmountActivity page = openWithdraw();
		withdraw(page, "100", "123456");
		page.findViewById(R.id.submit_button).performClick();
		// peekNextStartedActivity does not remove the intent, so the getNextStartedActivity call
		// below still finds it.
		await(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(WithdrawRemainAmountSuccActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withdrawNeedsAnAmount() throws Exception {
		WithdrawRemainAmountActivity page = openWithdraw();
		withdraw(page, "", "123456");
		// With an empty amount the submit button stays disabled, even though a password is given.
		assertFalse(page.findViewById(R.id.submit_button).isEnabled());
	}

	@Test
	public void withdrawRefusesAWrongPasswordAndTooLargeAnAmount() throws Exception {
		WithdrawRemainAmountActivity page = openWithdraw();
		withdraw(page, "100", "111111");
		page.findViewById(R.id.submit_button).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("密码"));
		// The toast is reset so that the next wait needs a new toast, instead of passing at once
		// on the password error.
		ShadowToast.reset();
		withdraw(page, "5000", "123456");
		page.findViewById(R.id.submit_button).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may start a screen.
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void balanceShowsTheAmountsAndFiltersTheTrades() throws Exception {
		final RemainAmountActivity page = Robolectric.buildActivity(RemainAmountActivity.class,
				RemainAmountActivity.createIntent(app)).setup().get();
		final TextView avail = (TextView) page.findViewById(R.id.account_total_amt_text);
		await(() -> "1000.00".equals(avail.getText().toString()));
		// Tapping the title opens the sort panel of trade filters.
		page.titleText.performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.remain_sort_panel).getVisibility());
		android.widget.ListView tabs = (android.widget.ListView) page.findViewById(R.id.remain_list_tabs);
		// Picking the third filter, index 2, retitles the screen 支出明细 and closes the panel.
		shadowOf(tabs).performItemClick(2);
		assertEquals("支出明细", page.titleText.getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.remain_sort_panel).getVisibility());
	}

	@Test
	public void balanceTradesLoadAgainOnAPull() throws Exception {
		final RemainAmountActivity page = Robolectric.buildActivity(RemainAmountActivity.class,
				RemainAmountActivity.createIntent(app)).setup().get();
		final TextView avail = (TextView) page.findViewById(R.id.account_total_amt_text);
		await(() -> "1000.00".equals(avail.getText().toString()));
		Stand.post("remain/withdraw.do", "token=" + app.getSharedPreferences("user_info", 0).getString("token", "") + "&amount=100&payPwd=123456");
		// A 400-pixel downward drag on the trade list triggers the pull-to-refresh.
		Stand.drag(page.findViewById(R.id.trade_list_view), 400);
		// After the reload the balance is 1000.00 − 100 = 900.00, and the list holds exactly one
		// trade: that withdrawal.
		await(() -> "900.00".equals(avail.getText().toString()) && page.tradeAdapter.getCount() == 1);
	}

	@Test
	public void rechargeGoesToQuickPayAndPaysWithTheSmsCode() throws Exception {
		BackendStandIn.payByCard(true);
		final BalanceRechargeActivity page = Robolectric.buildActivity(BalanceRechargeActivity.class,
				BalanceRechargeActivity.createIntent(app)).setup().get();
		// The page's info is set once the recharge details have loaded. The amount is typed only
		// after that.
		await(() -> page.info != null);
		page.presenter.amountInput.setTextValue("200");
		page.findViewById(R.id.act_balance_recharge_confirm).performClick();
		await(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(QuickPayBalanceRechargeActivity.class.getName(), next.getComponent().getClassName());

		// The quick-pay screen is built from the intent the recharge screen started, so it
		// receives that screen's extras.
		final QuickPayBalanceRechargeActivity pay = Robolectric.buildActivity(QuickPayBalanceRechargeActivity.class, next).setup().get();
		await(() -> pay.showInfo != null);
		pay.findViewById(R.id.act_pay_btn).performClick();
		await(() -> pay.smsInfo != null);
		((EditText) pay.findViewById(R.id.cashier_sms_code_edit)).setText("000000".equals(BackendStandIn.smsCode("13800000000")) ? "111111" : "000000");
		pay.findViewById(R.id.act_quick_pay_confirm).performClick();
		// The wait skips the 验证码已发送 toast left by the SMS request and waits for the rejection
		// toast.
		await(() -> ShadowToast.getLatestToast() != null && !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).getNextStartedActivity());
		((EditText) pay.findViewById(R.id.cashier_sms_code_edit)).setText(BackendStandIn.smsCode("13800000000"));
		pay.findViewById(R.id.act_quick_pay_confirm).performClick();
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals(BalanceRechargeResultActivity.class.getName(),
				shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rechargeBelowTheLowestAmountIsRefused() throws Exception {
		final BalanceRechargeActivity page = Robolectric.buildActivity(BalanceRechargeActivity.class,
				BalanceRechargeActivity.createIntent(app)).setup().get();
		await(() -> page.info != null);
		// The hint shows the lowest amount, 1. The assertions after the click do not wait, so 0.5
		// must be refused on the device itself, with the same text as the hint.
		assertEquals("充值金额需≥1", page.presenter.amountInput.getEditText().getHint().toString());
		page.presenter.amountInput.setTextValue("0.5");
		page.findViewById(R.id.act_balance_recharge_confirm).performClick();
		assertEquals("充值金额需≥1", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void rechargeConfirmAsksThePasswordThenShowsTheResult() throws Exception {
		BackendStandIn.payByCard(true);
		BalanceRechargePassInfo passInfo = new BalanceRechargePassInfo();
		passInfo.money = "50";
		// The order key is replaced by a real order number further down.
		passInfo.orderKey = BackendStandIn.class.getSimpleName();
		passInfo.showInfo = new PreBalanceRechargeInfo();
		passInfo.showInfo.payChannel = "QUICK";
		// The order must exist at the stand-in: make it as the recharge screen does.
		final String[] orderNo = new String[1];
		new com.obrorio.yylc.busi.request.RemainInfoRequester().preAddRecharge(app, "QUICK", "50", (data, error) -> orderNo[0] = data.orderNo);
		await(() -> orderNo[0] != null);
		passInfo.orderKey = orderNo[0];
		final BalanceRechargeConfirmActivity page = Robolectric.buildActivity(BalanceRechargeConfirmActivity.class,
				BalanceRechargeConfirmActivity.createIntent(app, new Gson().toJson(passInfo))).setup().get();
		assertEquals("50", ((TextView) page.findViewById(R.id.act_balance_recharge_confirm_money)).getText().toString());
		page.findViewById(R.id.act_balance_recharge_confirm_submit).performClick();
		// Submitting first opens the password dialog, before any request is made.
		assertTrue(page.passwordDialog.isOpen());
		((EditText) page.passwordDialog.findViewById(R.id.password_dialog_edit)).setText("123456");
		// Confirming with the seeded 123456 must lead to the result screen.
		page.passwordDialog.findViewById(R.id.password_dialog_confirm).performClick();
		await(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(BalanceRechargeResultActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyWithoutTypeCloses() {
		// The intent carries no history type, so the screen finishes at once.
		RemainAmountHistoryActivity page = Robolectric.buildActivity(RemainAmountHistoryActivity.class,
				new Intent(app, RemainAmountHistoryActivity.class)).setup().get();
		assertTrue(page.isFinishing());
	}

	@Test
	public void withdrawHistoryListsTheWithdrawals() throws Exception {
		// One successful withdrawal of 100 is made first, so the withdraw history has exactly one
		// row.
		WithdrawRemainAmountActivity withdraw = openWithdraw();
		withdraw(withdraw, "100", "123456");
		withdraw.findViewById(R.id.submit_button).performClick();
		await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
		final RemainAmountHistoryActivity page = Robolectric.buildActivity(RemainAmountHistoryActivity.class,
				RemainAmountHistoryActivity.createIntent(app, "type_withdraw_remain")).setup().get();
		final android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.core_list_view);
		// The list's adapter is a HeaderViewListAdapter, because the list has header or footer
		// views. Only the wrapped adapter counts data rows.
		final android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> rows.getCount() == 1);
		View row = rows.getView(0, null, list);
		// The row shows the amount with two decimals and 元, then the action and the state.
		assertEquals("100.00元", ((TextView) row.findViewById(R.id.remain_trade_amount_text)).getText().toString());
		assertEquals("提现", ((TextView) row.findViewById(R.id.remain_trade_action)).getText().toString());
		assertEquals("提现成功", ((TextView) row.findViewById(R.id.withdraw_history_state_text)).getText().toString());
	}

	@Test
	public void afterAWithdrawalTheBalanceScreenAndTheMineTabShowTheNewBalance() throws Exception {
		// The mine tab is left unlaid-out, so its pull frame's refresh scroll ends at once under the paused looper.
		ActivityController<MineActivity1> mineTab = Robolectric.buildActivity(MineActivity1.class,
				new Intent(app, MineActivity1.class)).create().start().resume();
		MineActivity1 mine = mineTab.get();
		// Tapping the holding entry starts the balance screen. Pausing the mine tab then mimics
		// leaving it for that screen.
		mine.findViewById(R.id.hold_view).performClick();
		mineTab.pause();
		ActivityController<RemainAmountActivity> balanceScreen = Robolectric.buildActivity(RemainAmountActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup();
		RemainAmountActivity balance = balanceScreen.get();
		final TextView avail = (TextView) balance.findViewById(R.id.account_total_amt_text);
		await(() -> "1000.00".equals(avail.getText().toString()));
		// The bottom right button starts the withdraw screen, and the balance screen is paused as
		// the user leaves it.
		balance.findViewById(R.id.bottom_button_right).performClick();
		balanceScreen.pause();
		WithdrawRemainAmountActivity page = Robolectric.buildActivity(WithdrawRemainAmountActivity.class,
				shadowOf(balance).getNextStartedActivity()).setup().get();
		await(() -> "1000.00".equals(((TextView) page.findViewById(R.id.amount_text)).getText().toString()));
		withdraw(page, "100", "123456");
		page.findViewById(R.id.submit_button).performClick();
		// This withdraw screen is expected to finish itself after the submit succeeds.
		await(() -> page.isFinishing());
		// On resume the balance screen must reload: 1000.00 − 100 = 900.00.
		balanceScreen.resume();
		await(() -> "900.00".equals(avail.getText().toString()));
		// The mine tab must also reload when resumed and show the new balance in its account text.
		mineTab.resume();
		await(() -> "900.00".contentEquals(((TextView) mine.findViewById(R.id.text_account)).getText()));
	}
}
