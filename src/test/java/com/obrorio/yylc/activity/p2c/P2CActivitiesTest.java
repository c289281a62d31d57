/*
 * Covers the P2C screens against a running backend: the profit estimate, the subscription list,
 * the detail page with its bid button, and the finished-product state. The detail test goes on
 * through the login screens its bid opens, and checks that once signed in, the same bid leads to
 * TradeDepositActivity with the fund code.
 */
package com.obrorio.yylc.activity.p2c;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginByPwdActivity;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.busi.jsondata.P2CDetailInfo;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.YYInputView;
import com.obrorio.yylc.view.YYInputWithBigTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The P2C screens, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class P2CActivitiesTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void estimateShowsTheDefaultAmountThenTheTypedOne() throws Exception {
		// The estimate screen takes its product from the serializable p2c_detail extra. It does
		// not load the product itself.
		P2CDetailInfo detail = new P2CDetailInfo();
		detail.code = "000002";
		detail.fundName = "月月盈";
		detail.total = "100000.00";
		detail.fundPeriodDesc = "x30天";
		final P2CEstimateProfitActivity page = Robolectric.buildActivity(P2CEstimateProfitActivity.class,
				new Intent(app, P2CEstimateProfitActivity.class).putExtra("p2c_detail", detail)).setup().get();
		// The shown period drops the leading "x" of fundPeriodDesc: "x30天" appears as "30天".
		assertEquals("30天", ((TextView) page.findViewById(R.id.periodText)).getText().toString());
		final TextView total = (TextView) page.findViewById(R.id.returnText);
		// The default estimate is fetched in the background, so the return text is polled until it
		// matches.
		await(() -> "10036.98".equals(total.getText().toString()));
		// Before anything is typed, the calculate button stays disabled even though a default
		// result is shown.
		assertFalse(page.findViewById(R.id.calcButton).isEnabled());

		EditText amount = ((YYInputView) page.findViewById(R.id.amountInput)).getEditText();
		amount.setText("20000");
		// Typing an amount enables the button at once, with no request.
		assertTrue(page.findViewById(R.id.calcButton).isEnabled());
		page.findViewById(R.id.calcButton).performClick();
		// For the typed 20000, the total is 20073.97, which is 73.97 more than the amount entered.
		await(() -> "20073.97".equals(total.getText().toString()));
	}

	@Test
	public void subscriptionListShowsTheBids() throws Exception {
		// Amounts go to BackendStandIn in hundredths: 500000 is listed as 5000.00.
		BackendStandIn.purchase("13800000000", "000003", 500000);
		P2CSubsribeActivity page = Robolectric.buildActivity(P2CSubsribeActivity.class,
				new Intent(app, P2CSubsribeActivity.class).putExtra("fund_code", "000003")).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.subscribe_list);
		// The list fills in after the backend answers, with one row for the one purchase.
		await(() -> list.getAdapter().getCount() == 1);
		// The phone keeps its first 3 and last 4 digits, so 13800000000 becomes 138****0000. Then
		// come the amount and the date, separated by four spaces.
		assertEquals("138****0000    5000.00元    2026-12-15", list.getAdapter().getItem(0).toString());
	}

	@Test
	public void subscriptionListWithoutFundCloses() {
		P2CSubsribeActivity page = Robolectric.buildActivity(P2CSubsribeActivity.class,
				new Intent(app, P2CSubsribeActivity.class)).setup().get();
		// Without a fund_code extra, the list finishes as soon as it is created.
		assertTrue(page.isFinishing());
	}

	@Test
	public void detailOnSaleOffersTheBidBehindTheLoginGate() throws Exception {
		// Buys 20000.00 (2000000 hundredths) of fund 000001. The figures below hold only if that
		// fund's total is 100000.00: 20000.00 / 100000.00 gives 20.00% financed and leaves
		// 80000.00.
		BackendStandIn.purchase("13800000000", "000001", 2000000);
		final P2CDetailActivity page = Robolectric.buildActivity(P2CDetailActivity.class,
				new Intent(app, P2CDetailActivity.class).putExtra("fund_code", "000001")).setup().get();
		final android.widget.Button bid = (android.widget.Button) page.findViewById(R.id.invest_way_button);
		// The bid button is enabled only once the on-sale detail has loaded.
		await(() -> bid.isEnabled());
		assertEquals("活期宝", page.getTitleBar().getTitleText());
		assertEquals("剩余：80000.00 元", ((TextView) page.findViewById(R.id.p2c_available)).getText().toString());
		assertEquals("已融资20.00%", ((TextView) page.findViewById(R.id.p2c_invested)).getText().toString());

		bid.performClick();
		// No one is signed in, so the bid opens LoginPhoneNumActivity. The started intent is read
		// from the application's shadow.
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity", login.getComponent().getClassName());
		// jump_activity tells the login flow where to go after a successful sign-in.
		assertEquals("login_jump_p2c_invest", login.getStringExtra("jump_activity"));

		// the user signs in where the bid sent them, and the bid goes on to investing
		LoginPhoneNumActivity entry = Robolectric.buildActivity(LoginPhoneNumActivity.class, login).setup().get();
		((AgreementView) entry.findViewById(R.id.agreementView)).setCheckState(true);
		((YYInputWithBigTextView) entry.findViewById(R.id.phoneInput)).getEditText().setTextValue("13800000000");
		// The phone step checks the number with the backend, so the password screen starts only
		// after the wait below.
		entry.findViewById(R.id.nextButton).performClick();
		// peek does not remove the intent, so next can still take it with getNextStartedActivity.
		await(() -> shadowOf(entry).peekNextStartedActivity() != null);
		final LoginByPwdActivity password = Robolectric.buildActivity(LoginByPwdActivity.class,
				shadowOf(entry).getNextStartedActivity()).setup().get();
		((EditText) password.findViewById(R.id.passwordInput)).setText("abc123");
		password.findViewById(R.id.loginButton).performClick();
		// The password screen finishes after the sign-in answer, and then it starts the screen
		// named by jump_activity.
		await(() -> password.isFinishing());
		Intent invest = shadowOf(password).getNextStartedActivity();
		assertEquals("com.obrorio.yylc.activity.trade.TradeDepositActivity", invest.getComponent().getClassName());
		// The deposit is opened for the same fund the detail page showed.
		assertEquals("000001", invest.getStringExtra("fund_code"));

		// Now signed in, the same bid goes straight to TradeDepositActivity without the login
		// screens.
		bid.performClick();
		invest = shadowOf(app).getNextStartedActivity();
		assertEquals("com.obrorio.yylc.activity.trade.TradeDepositActivity", invest.getComponent().getClassName());
	}

	@Test
	public void finishedDetailKeepsTheBidClosed() throws Exception {
		final P2CDetailActivity page = Robolectric.buildActivity(P2CDetailActivity.class,
				new Intent(app, P2CDetailActivity.class).putExtra("fund_code", "000003")).setup().get();
		// The title is set from the loaded detail, so it shows that the finished product's answer
		// has arrived.
		await(() -> "季季红".equals(page.getTitleBar().getTitleText()));
		// For a finished product, the bid button stays disabled and the status icon is shown.
		assertFalse(page.findViewById(R.id.invest_way_button).isEnabled());
		assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.p2c_status_icon).getVisibility());
	}
}
