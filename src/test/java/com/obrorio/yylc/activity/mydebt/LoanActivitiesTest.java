/*
 * Tests the loan screens against the BackendStandIn server: the histories, the debt list, the
 * apply flow from guide to form to confirmation and password, and the record filter. Setup starts
 * the server and writes the seeded user's id and a login token into user_info, as a sign-in would;
 * tests that change the server or token do so on top of that. rows and rowText count and render
 * the data rows between a PullListView's headers and footers. Started activities are read from the
 * application's shadow.
 */
package com.obrorio.yylc.activity.mydebt;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.PullListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;

import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.view.YYInputView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan screens, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class LoanActivitiesTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
		// the stand-in's seeded user, signed in as a login does
		app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", BackendStandIn.login("13800000000")).commit();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private static int rows(PullListView list) {
		// Adapter count minus headers and footers: for example, 5 items with 2 headers and 1
		// footer leave 2 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Text of the row's view of the given id, the list's first data row. */
	private static String rowText(PullListView list, int id) {
		// A null convertView makes the adapter build a new row that reflects the current data.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void loanHistoryListsTheLoansOnOpen() throws Exception {
		LoanHistoryRecordActivity page = Robolectric.buildActivity(LoanHistoryRecordActivity.class,
				new Intent(app, LoanHistoryRecordActivity.class)).setup().get();
		final PullListView list = (PullListView) page.findViewById(R.id.core_list_view);
		// Two loans come back; the first row shows 300.00元 and 放款中.
		await(() -> rows(list) == 2);
		assertEquals("300.00元", rowText(list, R.id.task_number));
		assertEquals("放款中", rowText(list, R.id.task_history_record_tv));
	}

	@Test
	public void loanHistoryThatFailedToLoadLoadsAgainOnATap() throws Exception {
		// Stopping the server first makes the first load fail, which shows the no-data layer.
		BackendStandIn.stop();
		LoanHistoryRecordActivity page = Robolectric.buildActivity(LoanHistoryRecordActivity.class,
				new Intent(app, LoanHistoryRecordActivity.class)).setup().get();
		final View failed = page.findViewById(R.id.core_no_data_layer);
		await(() -> failed.getVisibility() == View.VISIBLE);
		// Restart the server with a signed-in user before tapping the layer, which loads again.
		Stand.startSignedIn();
		failed.performClick();
		final PullListView list = (PullListView) page.findViewById(R.id.core_list_view);
		await(() -> rows(list) == 2);
	}

	@Test
	public void debtHistoryListsTheRepaidLoans() throws Exception {
		DebtHistoryActivity page = Robolectric.buildActivity(DebtHistoryActivity.class, DebtHistoryActivity.newIntent(app)).setup().get();
		final PullListView list = (PullListView) page.findViewById(R.id.core_list_view);
		await(() -> rows(list) == 1);
		assertEquals("活期宝", rowText(list, R.id.debt_fund_name));
		assertEquals("已还款", rowText(list, R.id.debt_repay_date));
	}

	@Test
	public void scheduleResultPageOffersHelpAndBackCloses() {
		BxWebResultActivity page = Robolectric.buildActivity(BxWebResultActivity.class,
				BxWebResultActivity.newIntent(app, "page_bm_schedule", "L1000", "借款详情")).setup().get();
		assertEquals("借款详情", page.getTitleBar().getTitleText());
		TextView help = (TextView) page.findViewById(R.id.core_title_right_text);
		assertEquals("帮助", help.getText().toString());
		// The help label sits in a clickable parent, which must be visible and is what gets the
		// click.
		assertEquals(View.VISIBLE, ((View) help.getParent()).getVisibility());
		((View) help.getParent()).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
		// Help opens the web page at the base URL plus loanHelp.htm.
		assertEquals(ApiUrls.BASE_URL + "loanHelp.htm", next.getStringExtra("url"));
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void loanApplyChecksAmountAndAgreementThenConfirmsWithPassword() throws Exception {
		final BxLoanApplyActivity form = Robolectric.buildActivity(BxLoanApplyActivity.class, BxLoanApplyActivity.newIntent(app)).setup().get();
		final TextView rate = (TextView) form.findViewById(R.id.debt_apply_interest_rate);
		// The rate arrives from the server; waiting for it means the form has loaded, with a
		// maximum of 200.00.
		await(() -> "6.00%".equals(rate.getText().toString()));
		assertEquals("200.00", ((TextView) form.findViewById(R.id.max_amount_view)).getText().toString());
		EditText amount = ((YYInputView) form.findViewById(R.id.apply_amt)).getEditText();
		View submit = form.findViewById(R.id.debt_apply_next_btn);

		// 250 is over the 200.00 maximum, so even with the agreement checked by a touch-up the
		// submit button stays disabled.
		amount.setText("250");
		((AgreementView) form.findViewById(R.id.agreement_tip_view)).getCheckBox()
				.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse("over the limit", submit.isEnabled());
		// 150 is within the limit and enables submit, but the click is refused with a toast
		// because it is not a multiple of 100, and no activity starts.
		amount.setText("150");
		assertTrue(submit.isEnabled());
		submit.performClick();
		assertEquals("借款金额需为100的整数倍", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		// 200 is within the limit and a multiple of 100, so submitting leads to the confirm page.
		amount.setText("200");
		submit.performClick();
		// peek waits without consuming; get then takes the intent, so later checks see only new
		// starts.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent confirmIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(BxLoanApplyConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

		// The confirm page is built from the captured intent and, for 200, shows a 0.20元 fee.
		BxLoanApplyConfirmActivity confirm = Robolectric.buildActivity(BxLoanApplyConfirmActivity.class, confirmIntent).setup().get();
		assertEquals("0.20元", ((TextView) confirm.findViewById(R.id.service_fee_view)).getText().toString());
		confirm.findViewById(R.id.submit_confirm_data_btn).performClick();
		// Wait until the showing dialog is the password one, not an earlier dialog.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.password_dialog_edit) != null);
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.password_dialog_edit)).setText("123456");
		password.findViewById(R.id.password_dialog_confirm).performClick();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent result = shadowOf(app).getNextStartedActivity();
		// The password leads to the web result page.
		assertEquals(BxWebResultActivity.class.getName(), result.getComponent().getClassName());
	}

	@Test
	public void loanApplyWithoutSessionShowsTheFailure() throws Exception {
		// An expired token makes the form's load fail: a toast shows and submit stays disabled.
		app.getSharedPreferences("user_info", 0).edit().putString("token", "expired").commit();
		final BxLoanApplyActivity form = Robolectric.buildActivity(BxLoanApplyActivity.class, BxLoanApplyActivity.newIntent(app)).setup().get();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(form.findViewById(R.id.debt_apply_next_btn).isEnabled());
	}

	@Test
	public void totalDebtShowsTheOwedLoansAndItsRepaidButtonOpensTheRepaidList() throws Exception {
		org.robolectric.android.controller.ActivityController<TotalDebtActivity> controller = Robolectric.buildActivity(TotalDebtActivity.class,
				new Intent(app, TotalDebtActivity.class)).setup();
		TotalDebtActivity page = controller.get();
		// The data rows live in the PullListView inside the page's refresh view.
		final PullListView list = page.refreshView.getRefreshView();
		await(() -> rows(list) == 1);
		assertEquals("300.00", ((TextView) page.findViewById(R.id.refresh_list_amount)).getText().toString());
		assertEquals("活期宝", rowText(list, R.id.debt_fund_name));
		TextView repaid = (TextView) page.findViewById(R.id.core_title_right_text);
		assertEquals("已还款", repaid.getText().toString());
		((View) repaid.getParent()).performClick();
		assertEquals(DebtHistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Destroyed before the page is opened again for the cache check.
		controller.destroy();

		// opened again, the fresh page replaces the cached one
		final PullListView again = Robolectric.buildActivity(TotalDebtActivity.class, new Intent(app, TotalDebtActivity.class))
				.setup().get().refreshView.getRefreshView();
		// A real-time pause, then running the main looper's queue, lets the second page's load
		// finish before its rows are counted.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, rows(again));
	}

	@Test
	public void loanTabsOpenOnTheApplyGuideWhichShowsTheCashAmountAndLeadsToTheForm() throws Exception {
		BxTabActivity tabs = Robolectric.buildActivity(BxTabActivity.class, BxTabActivity.newIntent(app)).setup().get();
		// The tab host opens on the apply guide tab.
		assertEquals("bx_apply_guide", tabs.getTabHost().getCurrentTabTag());

		// The guide is built on its own so its views can be reached directly.
		org.robolectric.android.controller.ActivityController<BxApplyGuideActivity> controller = Robolectric.buildActivity(BxApplyGuideActivity.class,
				new Intent(app, BxApplyGuideActivity.class)).setup();
		BxApplyGuideActivity guide = controller.get();
		final TextView cash = (TextView) guide.findViewById(R.id.cash_amount_size);
		// The cash amount comes from the server; once it is shown, balance_unit is gone.
		await(() -> "1000.00".equals(cash.getText().toString()));
		assertEquals(View.GONE, guide.findViewById(R.id.balance_unit).getVisibility());
		guide.findViewById(R.id.apply_btn).performClick();
		assertEquals(BxLoanApplyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		controller.destroy();
	}

	@Test
	public void debtRecordShowsTheFlowsOfTheChosenCatalog() throws Exception {
		// The catalogs come in as a JSON extra: ALL and REPAY become the filter tabs in that
		// order.
		DebtRecordActivity page = Robolectric.buildActivity(DebtRecordActivity.class, new Intent(app, DebtRecordActivity.class)
				.putExtra("debtCatalog", "{\"datas\":[{\"code\":\"ALL\",\"name\":\"全部\"},{\"code\":\"REPAY\",\"name\":\"还款\"}]}"))
				.setup().get();
		final PullListView list = (PullListView) page.findViewById(R.id.core_list_view);
		await(() -> rows(list) == 2);
		assertEquals("借款", rowText(list, R.id.tv_order_state));
		// The tab strip is the last header; child 1 is the REPAY tab.
		android.widget.LinearLayout tabs = (android.widget.LinearLayout) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
		tabs.getChildAt(1).performClick();
		// Under REPAY, only the one repayment row of 500.00元 is left.
		await(() -> rows(list) == 1);
		assertEquals("还款", rowText(list, R.id.tv_order_state));
		assertEquals("500.00元", rowText(list, R.id.order_list_item_amount));
	}

	@Test
	public void debtRecordWithoutCatalogsCloses() {
		// Without the debtCatalog extra, the page finishes during setup.
		assertTrue(Robolectric.buildActivity(DebtRecordActivity.class, new Intent(app, DebtRecordActivity.class)).setup().get().isFinishing());
	}
}
