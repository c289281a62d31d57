package com.obrorio.yylc.activity.hk;

import com.obrorio.yylc.Stand;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.CashDeskActivity;
import com.obrorio.yylc.activity.trade.OrderInfoActivity;
import com.obrorio.yylc.busi.service.TradeOrderService;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;
import com.obrorio.yylc.busi.jsondata.account.AccountInfo;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.YYInputView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HK screens: the hesitation-period dialog and the security info page. */
@RunWith(RobolectricTestRunner.class)
public class HKActivitiesTest {

	/**
	 * Explicit intent for the given screen on the Robolectric application, with no extras; callers
	 * add their own.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void hesitationDialogShowsTheTextOfItsTypeAndCloses() {
		HesitationPeriodActivity dialog = Robolectric.buildActivity(HesitationPeriodActivity.class,
				intent(HesitationPeriodActivity.class).putExtra("type", "2").putExtra("hesitation", "15")).setup().get();
		// Type "2" selects the hesitation text, and the "hesitation" extra of 15 is written into
		// it as the number of days.
		assertEquals("犹豫期", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("购买后15天为犹豫期，犹豫期内赎回不收取费用。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertFalse(dialog.isFinishing());
		// Tapping close finishes the dialog, which was still open just before.
		dialog.findViewById(R.id.ib_close).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void hesitationDialogWithoutTypeCloses() {
		HesitationPeriodActivity dialog = Robolectric.buildActivity(HesitationPeriodActivity.class,
				intent(HesitationPeriodActivity.class)).setup().get();
		// With no type extra the dialog refuses to show: it finishes during setup and toasts a
		// parameter error.
		assertTrue(dialog.isFinishing());
		assertEquals("参数错误，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void securityInfoShowsTheFundName() {
		HKSecurityInfoActivity page = Robolectric.buildActivity(HKSecurityInfoActivity.class,
				intent(HKSecurityInfoActivity.class).putExtra("fund_name", "香港保险A")).setup().get();
		assertEquals("香港保险A", ((TextView) page.findViewById(R.id.fund_title)).getText().toString());
	}

	@Test
	public void estimateCalculatesProfitAndFeeInYuan() {
		// Only the name and the nhsy and fd strings are set; the page reads the product from the
		// "product_object" extra.
		ProductDetailCurrencyHKInfo product = new ProductDetailCurrencyHKInfo();
		product.jjmc = "香港保险A";
		product.nhsy = "4";
		product.fd = "1";
		HKEstimateProfitActivity page = Robolectric.buildActivity(HKEstimateProfitActivity.class,
				intent(HKEstimateProfitActivity.class).putExtra("product_object", product)).setup().get();
		TextView profit = (TextView) page.findViewById(R.id.profit);
		TextView fee = (TextView) page.findViewById(R.id.rate);
		// A profit figure is already shown when the page opens, before any input.
		assertEquals("400.00", profit.getText().toString());

		// Both inputs are still empty here, so the click leaves the opening figure in place.
		page.findViewById(R.id.actionExchange).performClick();
		assertEquals("without a principal nothing is calculated", "400.00", profit.getText().toString());
		((YYInputView) page.findViewById(R.id.inputPrincipal)).getEditText().setText("12345");
		((YYInputView) page.findViewById(R.id.inputPeriod)).getEditText().setText("100");
		page.findViewById(R.id.actionExchange).performClick();
		assertEquals("133.36", profit.getText().toString());
		// The expected fee of 33.82 equals 12345 × 0.01 × 100 / 365 rounded to the cent.
		assertEquals("33.82", fee.getText().toString());
	}

	@Test
	public void estimateWithoutProductCloses() {
		// Without the "product_object" extra the page finishes during setup.
		assertTrue(Robolectric.buildActivity(HKEstimateProfitActivity.class, intent(HKEstimateProfitActivity.class)).setup().get()
				.isFinishing());
	}

	/**
	 * Reply with two policies. P1 is in its hesitation period, with a deduction of 50.00 leaving
	 * 950.00 to the account, and P2 is not. The list shows both, and the password step is given
	 * P1.
	 */
	private static final String POLICIES = "{\"openSaleTip\":\"false\",\"fundSubDetailDatas\":["
			+ "{\"policyNo\":\"P1\",\"hesitationPeriodFlag\":\"true\",\"registerDate\":\"2026-12-01\",\"availableAmount\":\"1000.00\","
			+ "\"deduction\":\"50.00\",\"toAccountAmt\":\"950.00\"},"
			+ "{\"policyNo\":\"P2\",\"hesitationPeriodFlag\":\"false\",\"registerDate\":\"2026-06-01\",\"availableAmount\":\"2000.00\","
			+ "\"deduction\":\"10.00\",\"toAccountAmt\":\"1990.00\"}]}";

	private static AccountInfo.AccountFundInfo hkFund() {
		AccountInfo.AccountFundInfo fund = new AccountInfo.AccountFundInfo();
		fund.fundCode = "000002";
		fund.fundName = "香港保险A";
		fund.productCharge = "50";
		fund.handlingCharge = "0.5";
		return fund;
	}

	@Test
	public void withdrawalListShowsAPolicyAndGoesOnToItsPasswordStep() {
		HKWithdrawalListActivity page = Robolectric.buildActivity(HKWithdrawalListActivity.class,
				HKWithdrawalListActivity.createIntent(RuntimeEnvironment.getApplication(), POLICIES, hkFund())).setup().get();
		ListView list = (ListView) page.findViewById(R.id.itemList);
		// The list carries header views, so the data rows are the adapter count less the headers:
		// two here, one per policy.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// Positions include the headers, so the first policy, P1, sits at the header count.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("1000.00 元", ((TextView) page.findViewById(R.id.hk_amount)).getText().toString());
		// P1's hesitation flag is "true", so the page's note mentions the hesitation period.
		assertTrue(((TextView) page.findViewById(R.id.hk_text)).getText().toString().contains("犹豫期"));
		page.findViewById(R.id.action_confirm).performClick();
		// The started screen is read from the application's record of started activities.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HKWithdrawalPswActivity.class.getName(), next.getComponent().getClassName());
		// The password step receives the number of the policy that was picked.
		assertEquals("P1", next.getStringExtra("extra_policy_no"));
	}

	@Test
	public void withdrawalListWithoutPoliciesCloses() {
		HKWithdrawalListActivity page = Robolectric.buildActivity(HKWithdrawalListActivity.class,
				HKWithdrawalListActivity.createIntent(RuntimeEnvironment.getApplication(), "{\"fundSubDetailDatas\":[]}", hkFund())).setup().get();
		// A reply with no policies finishes the page and toasts that nothing is available to
		// claim.
		assertTrue(page.isFinishing());
		assertEquals("暂无可领取的记录", ShadowToast.getTextOfLatestToast());
	}

	@After
	public void stopServer() {
		BackendStandIn.stop();
	}

	@Test
	public void withdrawalPasswordStepAppliesWithTheTradePassword() throws Exception {
		ApiUrls.init(RuntimeEnvironment.getApplication());
		BackendStandIn.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", BackendStandIn.login("13800000000")).commit();
		// The signed-in phone holds a purchase of fund 000002 before the withdrawal is applied.
		BackendStandIn.purchase("13800000000", "000002", 100000);
		ActivityController<HKWithdrawalPswActivity> controller = Robolectric.buildActivity(HKWithdrawalPswActivity.class,
				HKWithdrawalPswActivity.createIntent(RuntimeEnvironment.getApplication(), POLICIES, hkFund(), "P1")).setup();
		// The window gets focus, as it would on screen, before the fields are read.
		controller.windowFocusChanged(true);
		final HKWithdrawalPswActivity page = controller.get();
		// 1000.00 is P1's availableAmount and the 950.00 below is its toAccountAmt, each shown
		// with the yuan unit.
		assertEquals("1000.00 元", ((TextView) page.findViewById(R.id.retrieveAmount)).getText().toString());
		assertEquals("950.00 元", ((TextView) page.findViewById(R.id.amountTotal)).getText().toString());
		ExtendEditText password = (ExtendEditText) page.findViewById(R.id.inputPassword);
		// A wrong trade password comes back as an error toast and keeps the page open, so the
		// right one is then tried on the same page.
		password.editText.setText("654321");
		page.findViewById(R.id.action_submit).performClick();
		await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());
		password.editText.setText("123456");
		page.findViewById(R.id.action_submit).performClick();
		// The correct password submits the claim, the page finishes, and its toast confirms the
		// submission.
		await(() -> page.isFinishing());
		assertEquals("领取申请已提交", ShadowToast.getTextOfLatestToast());
	}

	/** Keeps the last bus event. */
	public static class Events {
		/**
		 * Last event of any action delivered by the bus; it stays null until one arrives.
		 */
		com.zennevo.appkit.jsondata.CommonEventInfo last;

		/**
		 * Subscriber method the EventBus finds by name; it keeps every CommonEventInfo it
		 * receives.
		 */
		public void onEvent(com.zennevo.appkit.jsondata.CommonEventInfo event) {
			last = event;
		}
	}

	@Test
	public void addressIsChosenOnTheRegionWheelsAndSaved() throws Exception {
		ApiUrls.init(RuntimeEnvironment.getApplication());
		BackendStandIn.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", BackendStandIn.login("13800000000")).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_account_info", 0).edit().putString("fund_code1", "000002").commit();
		Events events = new Events();
		// Registered inside a try, so the finally block unregisters it even if an assertion fails.
		de.greenrobot.event.EventBus.getDefault().register(events);
		try {
			final HKAddressInfoActivity page = Robolectric.buildActivity(HKAddressInfoActivity.class, HKAddressInfoActivity
					.buildIntentWithParams(RuntimeEnvironment.getApplication(), false, "O1", "000002", "buy", "event_set_hk_address_succ"))
					.setup().get();
			View save = page.findViewById(R.id.hk_address_two_submit);
			// Save stays disabled until both a region and a street address are filled in.
			assertFalse(save.isEnabled());
			page.findViewById(R.id.hk_address_detail_region_lable).performClick();
			// The region click loads the region data before the wheels show; provinceCode becomes
			// non-null once that has happened.
			await(() -> page.provinceCode != null);
			assertEquals(View.VISIBLE, page.findViewById(R.id.common_wheel_bg).getVisibility());
			// Tapping the wheel background confirms the current choice into the region text, which
			// keeps a trailing space.
			page.findViewById(R.id.common_wheel_bg).performClick();
			assertEquals("北京 北京 东城区 ", ((TextView) page.findViewById(R.id.hk_address_detail_region_txt)).getText().toString());
			((android.widget.EditText) page.findViewById(R.id.hk_address_detail_edittext)).setText("长安街1号");
			assertTrue(save.isEnabled());
			save.performClick();
			await(() -> page.isFinishing());
			// On save the screen posts the action passed as the last argument of
			// buildIntentWithParams, then finishes.
			assertEquals("event_set_hk_address_succ", events.last.action);
		} finally {
			de.greenrobot.event.EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void addressSavedInDispatchModeGoesOnToTheOrdersCashDesk() throws Exception {
		android.app.Application app = Stand.startSignedIn();
		// The fund code in the account preferences matches the order placed next.
		app.getSharedPreferences("user_account_info", 0).edit().putString("fund_code1", "000002").commit();
		// The order form makes the order and keeps its draft, as the buy flow does before this step.
		OrderInfoActivity form = Robolectric.buildActivity(OrderInfoActivity.class, OrderInfoActivity.createIntent(app, "000002")).setup().get();
		// Waits until the product name has loaded, which shows that the fund details reached the
		// form.
		await(() -> "月月盈".contentEquals(((TextView) form.findViewById(R.id.prod_name)).getText()));
		((AgreementView) form.findViewById(R.id.agreement)).getCheckBox().performClick();
		((com.obrorio.yylc.view.YYInputView) form.findViewById(R.id.amt_num)).setTextValue("500");
		form.findViewById(R.id.btn_submit).performClick();
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		// Consumes the screen the form started; the address screen is built directly instead,
		// using the order key from the draft the submit stored.
		shadowOf(form).getNextStartedActivity();
		final HKAddressInfoActivity page = Robolectric.buildActivity(HKAddressInfoActivity.class, HKAddressInfoActivity.buildIntent(app,
				TradeOrderService.getOrderDraft(app).orderKey, "000002", "PURCHASE")).setup().get();
		page.findViewById(R.id.hk_address_detail_region_lable).performClick();
		await(() -> page.provinceCode != null);
		page.findViewById(R.id.common_wheel_bg).performClick();
		((android.widget.EditText) page.findViewById(R.id.hk_address_detail_edittext)).setText("长安街1号");
		// In this mode, saving the address starts the cash desk for that order and finishes the
		// address screen.
		page.findViewById(R.id.hk_address_two_submit).performClick();
		await(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals(CashDeskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void addressCardTurnsToTheEmailSideWhoseEmailIsSaved() throws Exception {
		ApiUrls.init(RuntimeEnvironment.getApplication());
		BackendStandIn.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", BackendStandIn.login("13800000000")).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_account_info", 0).edit().putString("fund_code1", "000002").commit();
		final HKAddressInfoActivity page = Robolectric.buildActivity(HKAddressInfoActivity.class, HKAddressInfoActivity
				.buildIntentWithParams(RuntimeEnvironment.getApplication(), false, "O1", "000002", "buy", "event_set_hk_address_succ"))
				.setup().get();
		// The card opens on the address side with the scroll view invisible; tapping the parent of
		// the title's right-hand text turns it to the email side.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.hk_address_scrollview).getVisibility());
		((View) page.findViewById(R.id.core_title_right_text).getParent()).performClick();
		await(() -> page.findViewById(R.id.hk_address_scrollview).getVisibility() == View.VISIBLE);
		ExtendEditText email = (ExtendEditText) page.findViewById(R.id.hk_address_email_edit);
		email.editText.setText("not-an-email");
		page.findViewById(R.id.hk_address_first_btn).performClick();
		// A malformed email is refused with a toast, and the screen stays open.
		await(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		email.editText.setText("zhang@example.com");
		page.findViewById(R.id.hk_address_first_btn).performClick();
		// A well-formed email is saved and the screen finishes.
		await(() -> page.isFinishing());
	}
}
