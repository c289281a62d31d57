/*
 * Checks the result screens around recharge and withdrawal. The web result pages close only when a
 * URL carries their end marker, and the recharge result then also returns home. The withdraw
 * success page closes with its button, and the repayment plan closes when it is given no
 * investment.
 */
package com.obrorio.yylc.activity.account;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;

import com.obrorio.yylc.R;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web result pages of recharge and withdrawal, and the withdraw success page. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void rechargeResultLeavesForHomeOnTheEndMarker() {
		BalanceRechargeResultActivity page = Robolectric.buildActivity(BalanceRechargeResultActivity.class,
				BalanceRechargeResultActivity.createIntent(app, "R1001")).setup().get();
		// The home tab screen is not built yet; any screen stands for it here.
		com.obrorio.yylc.base.BaseApplication.instance.homeTabActivityClass = RemainAmountActivity.class;
		// interceptUrl returns false for a URL without the marker, leaving it to the web view.
		assertFalse(page.interceptUrl(null, "http://localhost/other.htm"));
		// A URL containing yylc&goapp&businessEnd is taken over. The page finishes and starts the
		// screen set as homeTabActivityClass.
		assertTrue(page.interceptUrl(null, "http://localhost/x?yylc&goapp&businessEnd"));
		assertTrue(page.isFinishing());
		assertEquals(RemainAmountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withdrawConfirmPageClosesOnSuccess() {
		RemainActionSuccActivity page = Robolectric.buildActivity(RemainActionSuccActivity.class,
				RemainActionSuccActivity.createIntent(app, "O1001")).setup().get();
		// The yylc&withdrawSucc marker is taken over and closes the page.
		assertTrue(page.interceptUrl(null, "http://localhost/x?yylc&withdrawSucc"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void withdrawSuccessIsDoneWithTheButton() {
		WithdrawRemainAmountSuccActivity page = Robolectric.buildActivity(WithdrawRemainAmountSuccActivity.class,
				new Intent(app, WithdrawRemainAmountSuccActivity.class)).setup().get();
		page.findViewById(R.id.done_button).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void returnedMoneyPlanNeedsItsInvestment() {
		// An empty investment id with no type closes the plan at once. L1000 with extra_type_debt
		// keeps it open.
		ReturnedMoneyPlanActivity page = Robolectric.buildActivity(ReturnedMoneyPlanActivity.class,
				ReturnedMoneyPlanActivity.createIntent(app, "", null)).setup().get();
		assertTrue(page.isFinishing());
		ReturnedMoneyPlanActivity plan = Robolectric.buildActivity(ReturnedMoneyPlanActivity.class,
				ReturnedMoneyPlanActivity.createIntent(app, "L1000", "extra_type_debt")).setup().get();
		assertFalse(plan.isFinishing());
	}
}
